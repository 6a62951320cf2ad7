package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for Google Play's in-app billing service interface (IInAppBillingService, API 3), which
 * Play serves over a bound service: only the calls that BillingHelper makes. Play is not rebuilt;
 * InAppBillingService answers them here.
 */
public interface IInAppBillingService extends IInterface
{
  String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

  int isBillingSupported( int apiVersion, String packageName, String type ) throws RemoteException;

  Bundle getSkuDetails( int apiVersion, String packageName, String type, Bundle skusBundle ) throws RemoteException;

  Bundle getBuyIntent( int apiVersion, String packageName, String sku, String type, String developerPayload ) throws RemoteException;

  Bundle getPurchases( int apiVersion, String packageName, String type, String continuationToken ) throws RemoteException;

  int consumePurchase( int apiVersion, String packageName, String purchaseToken ) throws RemoteException;
}
