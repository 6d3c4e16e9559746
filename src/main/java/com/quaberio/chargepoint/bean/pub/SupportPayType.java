/*
 * Declares an empty class with no fields, methods or constructors beyond the default one.
 */
package com.quaberio.chargepoint.bean.pub;

public class SupportPayType {
}
