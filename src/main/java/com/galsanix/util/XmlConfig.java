/*
 * Parses one XML document into static state and answers dotted key lookups against it. load builds
 * the DOM, records the root tag and the elements named by it, and empties the cache. lookup splits
 * a key on '.', prefixes the root tag and lets selectValue descend one level per segment, reading
 * the last segment as an attribute name. Found values are cached lower-cased until the next load
 * or clear.
 */
package com.galsanix.util;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlConfig {

	/**
	 * Created at class initialisation. The constructor sets instance only while it is null, so
	 * later constructions leave it unchanged; all lookup state is static anyway.
	 */
	private static XmlConfig instance = new XmlConfig(); 

	public  static XmlConfig getInstance() { return instance; }
	public              XmlConfig()        { if (null == instance) { instance = this; } }

	static String   rootTag      = null;
	static NodeList rootNodes    = null;
	static HashMap  cache        = new HashMap();


	/**
	 * Each entry is name[/attr=value...] and is removed from tags as it is used. For version.major
	 * under root cfg the list is [cfg, version, major]. cfg is matched in nodes and version among
	 * cfg's children. When one entry remains, it names the attribute read from that element.
	 */
	private static String
	selectValue(final NodeList nodes, final ArrayList tags) {
		NodeList currentNodes = nodes;

		while (true) {
			ArrayList workTags = new ArrayList();
			// Parse rule separated by '/'.
			// '/'で複数に区切って可変配列へ。
			TextUtils.SimpleStringSplitter splitter_1 = new TextUtils.SimpleStringSplitter('/');
			splitter_1.setString((String)tags.get(0));
			workTags.clear();
			Iterator it = splitter_1.iterator();
			while (it.hasNext()) {
				workTags.add(it.next());
			}
			String[] ruleTags = (String[])workTags.toArray(new String[0]);
			ArrayList attrs   = new ArrayList();
			TextUtils.SimpleStringSplitter splitter_2 = new TextUtils.SimpleStringSplitter('=');
			String searchTagName = ruleTags[0];
			// ノード属性指定があれば取得、ID=$x の形式を想定
			for (int i = 1; i < ruleTags.length; i++) {
				splitter_2.setString(ruleTags[i]);
				workTags.clear();
				it = splitter_2.iterator();
				while (it.hasNext()) {
					workTags.add(it.next());
				}
				attrs.add(workTags.toArray(new String[0]));
			}
			// 次の階層処理に渡すタグは１階層分削除する
			tags.remove(0);
			Node n = null;
			boolean matching = false;
			int j, length = currentNodes.getLength();
			for (j = 0; j < length; j++) {
				n = currentNodes.item(j);
				// The first node whose name matches and whose listed attributes all have the given
				// values wins. An attribute part without '=' throws, and lookup turns that into
				// null.
				if (0 == n.getNodeName().compareTo(searchTagName)) {
					matching = true;
					for (Iterator t = attrs.iterator(); t.hasNext();) {
						String[] ruleAttribute = (String[])t.next();
						String attribute = ((Element)n).getAttribute(ruleAttribute[0]);
						if (!ruleAttribute[1].equals(attribute)) {
							matching = false;
							break;
						}
					}
					if (matching) {
						break;
					}
				}
			}
			
			if (!matching) {
				// テンプレート情報その物が無い
				return null;
			} else if (tags.size() > 1) {
				// Resolve child rule.
				// 子スキーマの指定がある
				currentNodes = n.getChildNodes();
			} else {
 				// タグ指定で最終階層のノードにまで行き着いた
				String value = ((Element)n).getAttribute((String)tags.get(0));
				// getAttribute returns an empty string for a missing attribute, so an absent value
				// and an empty value both give null.
				if (value.equals("")) {
					// タグ指定された位置にテンプレート情報が無い
					return null;
				}
				return value;
			}
		}
	}

	private static void reset() {
		rootTag   = null;
		rootNodes = null;
		cache.clear();
	}

	public static boolean isLoaded() {
		return null != rootTag;
	}

	public static boolean load(final InputStream input) {
		try {
			Document document = DocumentBuilderFactory.newInstance().
				newDocumentBuilder().parse(input);
			rootTag        = document.getDocumentElement().getTagName();
			rootNodes      = document.getElementsByTagName(rootTag);
			cache.clear();
			Logger2.info("Kisekae.UtilsXmlParser", "Xml Ready (" + rootTag + ")");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A parse failure leaves nothing loaded, so isLoaded is false and lookup returns null.
		reset();
		return false;
	}

	public static void clear() {
		reset();
	}

	public static String lookup(final String key) {
		if (null == rootNodes) {
			return null;
		}
		// Only found values are cached; a miss walks the tree again on every call.
		if (cache.containsKey(key)) {
			return (String)cache.get(key);
		}
		try {
			// Parse rule separated by '.'.
			// '.'で複数に区切って可変配列へ。
			TextUtils.SimpleStringSplitter splitter_1 = new TextUtils.SimpleStringSplitter('.');
			splitter_1.setString(key);
			ArrayList workTags = new ArrayList();
			Node n = rootNodes.item(0);
			NodeList currentNodes = rootNodes;
			Iterator i = splitter_1.iterator();
			while (i.hasNext()) {
				workTags.add(i.next());
			}
			workTags.add(0, rootTag);
			if (0 < workTags.size()) {
				String value = selectValue(currentNodes, workTags);
				if (null != value) {
					cache.put(key, value.toLowerCase());
					return value.toLowerCase();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getRootTag() { return rootTag; }

}
