// Stand-in for AndEngine's SAXUtils: typed reads of SAX attributes, with a default or an exception when missing.
package org.andengine.util;

import org.xml.sax.Attributes;

public final class SAXUtils {
    private SAXUtils() {
    }

    public static String getAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
        // This stub looks the attribute up by its qualified name, whereas AndEngine passes an
        // empty namespace URI and the local name.
        final String value = pAttributes.getValue(pAttributeName);
        if (value == null) {
            throw new IllegalArgumentException("No value found for attribute: '" + pAttributeName + "'");
        }
        return value;
    }

    public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
        return Integer.parseInt(getAttributeOrThrow(pAttributes, pAttributeName));
    }

    public static int getIntAttribute(final Attributes pAttributes, final String pAttributeName, final int pDefaultValue) {
        final String value = pAttributes.getValue(pAttributeName);
        return value == null ? pDefaultValue : Integer.parseInt(value);
    }

    public static float getFloatAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
        return Float.parseFloat(getAttributeOrThrow(pAttributes, pAttributeName));
    }

    public static boolean getBooleanAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
        return Boolean.parseBoolean(getAttributeOrThrow(pAttributes, pAttributeName));
    }
}
