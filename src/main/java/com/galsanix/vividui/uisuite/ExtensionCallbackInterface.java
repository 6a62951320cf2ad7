package com.galsanix.vividui.uisuite;

/**
 * Extention callback interface
 */
interface ExtensionCallbackInterface {

  /**
   * integer extension call
   *
   * @param intExtId
   *            integer extension id
   * @param actionId
   *            action id
   * @param actionParam
   *            action parameter
   *
   * @return int
   */
  int intExec(int intExtId, int actionId, String actionParam);

  /**
   * string extension call
   *
   * @param intExtId
   *            integer extension id
   * @param actionId
   *            action id
   * @param actionParam
   *            action parameter
   *
   * @return string return value
   */
  String stringExec(int intExtId, int actionId, String actionParam);

  /**
   * array extension call
   *
   * @param intExtId
   *            integer extension id
   * @param actionId
   *            action id
   * @param actionParam
   *            action parameter
   *
   * @return is byte array
   */
  byte[] arrayExec(int intExtId, int actionId, String actionParam);
}
