/*
 * Holds one typed attribute value, with a separate field for each kind of value, and builds such
 * values from XML. parse reads one CustomAttribute entry, takes a name and one typed value from
 * its indices, and stores the result in the caller's map under that name. setValue writes a value
 * into the field chosen by the type. Because of that, the type must be set before setValue is
 * called, which is the order both the copy constructor and parse follow.
 */
package constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

import enumunboxing.EnumUnboxingSharedUtility;

public final class ConstraintAttribute {
    public boolean booleanValue;
    public int colorValue;
    /**
     * True only when parse met index 10 for the name; the copy constructor always clears it.
     */
    public boolean custom;
    public float floatValue;
    public int intValue;
    public String stringValue;
    /**
     * Must be set before setValue, which picks its target field from
     * EnumUnboxingSharedUtility.ordinal of this number rather than from the number itself.
     */
    public int type;

    /**
     * Copies only the type from the other instance; the custom flag is reset and the value is
     * replaced.
     */
    public ConstraintAttribute(ConstraintAttribute other, Object value) {
        this.custom = false;
        this.type = other.type;
        setValue(value);
    }

    /**
     * Reads one attribute entry from XML; when an index repeats or several value indices appear,
     * the last one read sets both value and type.
     */
    public static void parse(Context context, XmlResourceParser parser, HashMap map) {
        TypedArray attributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), androidx.constraintlayout.widget.R.styleable.CustomAttribute);
        int indexCount = attributes.getIndexCount();
        // type stays 0 and custom stays false unless some index sets them. An entry with index 10
        // followed by index 0 keeps index 0's upper-cased name but remains marked custom.
        Object value = null;
        int i = 0;
        boolean custom = false;
        int type = 0;
        String name = null;
        while (i < indexCount) {
            int index = attributes.getIndex(i);
            if (index == 0) {
                // The first letter is upper-cased, so "alpha" is stored as "Alpha"; index 10 keeps
                // the name as given and marks it custom.
                name = attributes.getString(index);
                if (name != null && name.length() > 0) {
                    StringBuilder sb = new StringBuilder();
                    // A one-letter name such as "x" becomes "X", because substring(1) is then
                    // empty.
                    sb.append(Character.toUpperCase(name.charAt(0)));
                    sb.append(name.substring(1));
                    name = sb.toString();
                }
            } else if (index == 10) {
                name = attributes.getString(index);
                custom = true;
            } else if (index == 1) {
                value = Boolean.valueOf(attributes.getBoolean(index, false));
                type = 6;
            } else if (index == 3) {
                // Indices 3 and 2 both read a color int; only the stored type, 3 or 4, tells them
                // apart.
                value = Integer.valueOf(attributes.getColor(index, 0));
                type = 3;
            } else if (index == 2) {
                value = Integer.valueOf(attributes.getColor(index, 0));
                type = 4;
            } else if (index == 7) {
                // The dimension is passed again through applyDimension with the dip unit.
                value = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attributes.getDimension(index, 0.0f), context.getResources().getDisplayMetrics()));
                type = 7;
            } else if (index == 4) {
                value = Float.valueOf(attributes.getDimension(index, 0.0f));
                type = 7;
            } else if (index == 5) {
                // The defaults used here (NaN, and -1 at index 6) are still boxed non-null values,
                // so an entry whose read falls back to them is stored with them.
                value = Float.valueOf(attributes.getFloat(index, Float.NaN));
                type = 2;
            } else if (index == 6) {
                value = Integer.valueOf(attributes.getInteger(index, -1));
                type = 1;
            } else if (index == 9) {
                value = attributes.getString(index);
                type = 5;
            } else if (index == 8) {
                int resourceId = attributes.getResourceId(index, -1);
                // Falls back to the plain integer when the attribute holds no resource reference.
                value = Integer.valueOf(resourceId != -1 ? resourceId : attributes.getInt(index, -1));
                type = 8;
            }
            i++;
        }
        // Nothing is stored unless both a name and a value were found; an existing entry under the
        // same name is replaced.
        if (value != null && name != null) {
            // Built through the empty constructor, so every field except type, custom and the one
            // written by setValue keeps its default.
            ConstraintAttribute attribute = new ConstraintAttribute();
            attribute.type = type;
            attribute.custom = custom;
            attribute.setValue(value);
            map.put(name, attribute);
        }
        // Recycled after the map is updated, whether or not an entry was stored; attributes must
        // not be read after this point.
        attributes.recycle();
    }

    /**
     * Writes one field and leaves the others untouched, so an instance reused with a different
     * type can still hold its older value in another field. An ordinal with no matching case
     * stores nothing.
     */
    public final void setValue(Object value) {
        // The value's class must match the field chosen for the type, otherwise the cast throws
        // ClassCastException.
        switch (EnumUnboxingSharedUtility.ordinal(this.type)) {
            case 0:
            case 7:
                this.intValue = ((Integer) value).intValue();
                break;
            case 1:
                this.floatValue = ((Float) value).floatValue();
                break;
            case 2:
            case 3:
                this.colorValue = ((Integer) value).intValue();
                break;
            case 4:
                this.stringValue = (String) value;
                break;
            case 5:
                this.booleanValue = ((Boolean) value).booleanValue();
                break;
            case 6:
                this.floatValue = ((Float) value).floatValue();
                break;
            default:
                break;
        }
    }

    public ConstraintAttribute() {}
}
