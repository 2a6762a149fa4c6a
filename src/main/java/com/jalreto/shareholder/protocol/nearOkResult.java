/*
 * Empty type with no fields or methods, so it holds no data.
 */
package com.jalreto.shareholder.protocol;

public class nearOkResult {

}
