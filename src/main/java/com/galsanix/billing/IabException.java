package com.galsanix.billing;

/** A failed billing call, with its result. */
public final class IabException extends Exception
{
  final IabResult result;

  IabException( int response, String message )
  {
    super( message );
    this.result = new IabResult( response, message );
  }
}
