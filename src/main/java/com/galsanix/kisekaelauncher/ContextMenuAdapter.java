/*
 * Supplies the entries of a launcher context menu as TextViews with a left icon. The constructor
 * adds the icon and text entries, plus a resource entry when ResourceManager reports at least one
 * loaded item. updateItems rebuilds the list for a given BubbleTextView and keeps only the icon
 * entry when the view is null or its text is empty. Item ids are the entries' own ids 0, 1 and 2,
 * so a click handler can tell the actions apart whatever the list holds.
 */
package com.galsanix.kisekaelauncher;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.util.ResourceManager;

import java.util.ArrayList;

public final class ContextMenuAdapter extends BaseAdapter {
   private final ArrayList items = new ArrayList();
   private final LayoutInflater inflater;
   private Launcher launcher;

   public ContextMenuAdapter(Launcher launcher) {
      this.inflater = (LayoutInflater)launcher.getSystemService("layout_inflater");
      this.launcher = launcher;
      Resources resources = launcher.getResources();
      ArrayList list = this.items;
      ContextMenuEntry entry = new ContextMenuEntry(this, resources, StringIds2.menuItemIcon, DialogResourceIds.menuIcon, 0);
      list.add(entry);
      list = this.items;
      entry = new ContextMenuEntry(this, resources, StringIds2.menuItemText, DialogResourceIds.menuTextIcon, 1);
      list.add(entry);
      // The resource entry depends on ResourceManager's loaded count at this moment; updateItems
      // checks it again.
      if(ResourceManager.getInstance().getLoadedCount() > 0) {
         list = this.items;
         entry = new ContextMenuEntry(this, resources, StringIds2.menuItemResource, DialogResourceIds.menuIcon, 2);
         list.add(entry);
      }

   }

   /**
    * No notifyDataSetChanged is made here, so a list already showing this adapter is not told the
    * entries changed.
    */
   public final void updateItems(View view) {
      Resources resources = this.launcher.getResources();
      this.items.clear();
      ArrayList list = this.items;
      ContextMenuEntry entry = new ContextMenuEntry(this, resources, StringIds2.menuItemIcon, DialogResourceIds.menuIcon, 0);
      list.add(entry);
      // A non-null view is cast to BubbleTextView, so another view type throws ClassCastException.
      // Example: empty text gives only the icon entry, while text plus a loaded resource gives all
      // three.
      if(view != null && ((BubbleTextView)view).getText().length() != 0) {
         list = this.items;
         entry = new ContextMenuEntry(this, resources, StringIds2.menuItemText, DialogResourceIds.menuTextIcon, 1);
         list.add(entry);
         if(ResourceManager.getInstance().getLoadedCount() > 0) {
            list = this.items;
            entry = new ContextMenuEntry(this, resources, StringIds2.menuItemResource, DialogResourceIds.menuIcon, 2);
            list.add(entry);
         }
      }

   }

   public final int getCount() {
      return this.items.size();
   }

   public final Object getItem(int position) {
      return this.items.get(position);
   }

   /**
    * Returns the entry's own id rather than its position.
    */
   public final long getItemId(int position) {
      return (long)((ContextMenuEntry)this.items.get(position)).id;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      ContextMenuEntry entry = (ContextMenuEntry)this.getItem(position);
      if(convertView == null) {
         // Inflated against the parent but not attached, so the root's layout params are kept; the
         // root must be a TextView because it is cast below.
         convertView = this.inflater.inflate(LayoutIds.contextMenuItem, parent, false);
      }

      TextView textView = (TextView)convertView;
      // The entry is kept as the tag so a click handler can read the chosen action back from the
      // view.
      textView.setTag(entry);
      textView.setText(entry.label);
      textView.setCompoundDrawablesWithIntrinsicBounds(entry.icon, (Drawable)null, (Drawable)null, (Drawable)null);
      return convertView;
   }
}
