/*
 * Pairs a numeric response code with a message. Code 0 counts as success, and the message always
 * carries BillingHelper's description of the code.
 */
package com.galsanix.billing;

public final class IabResult
{
  int    code;
  String message;

  public IabResult( int code, String message )
  {
    this.code = code;

    // A null or blank message falls back to the code description alone.
    if( message == null || message.trim().length() == 0 )
    {
      this.message = BillingHelper.getResponseDescription( code );
    }
    else
    {
      this.message = message + " (response: " + BillingHelper.getResponseDescription( code ) + ")";
    }
  }

  public final boolean isSuccess()
  {
    return this.code == 0;
  }

  public final boolean isFailure()
  {
    return !isSuccess();
  }

  public final String toString()
  {
    return "IabResult: " + this.message;
  }
}
