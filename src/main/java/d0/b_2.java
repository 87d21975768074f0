package d0;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

import u.u_2;

public final class b_2 {
    public boolean f;
    public int g;
    public boolean a;
    public float d;
    public int c;
    public String e;
    public int b;

    /**
     * Copies only the type from the other instance; the custom flag is reset and the value is
     * replaced.
     */
    public b_2(b_2 other, Object value) {
        this.a = false;
        this.b = other.b;
        b(value);
    }

    /**
     * Reads one attribute entry from XML; when an index repeats or several value indices appear,
     * the last one read sets both value and type.
     */
    public static void a(Context context, XmlResourceParser parser, HashMap map) {
        TypedArray attributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), androidx.constraintlayout.widget.R.styleable.CustomAttribute);
        int indexCount = attributes.getIndexCount();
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
                value = Integer.valueOf(attributes.getColor(index, 0));
                type = 3;
            } else if (index == 2) {
                value = Integer.valueOf(attributes.getColor(index, 0));
                type = 4;
            } else if (index == 7) {
                // The dimension is passed again through applyDimension with unit 1, the dip unit.
                value = Float.valueOf(TypedValue.applyDimension(1, attributes.getDimension(index, 0.0f), context.getResources().getDisplayMetrics()));
                type = 7;
            } else if (index == 4) {
                value = Float.valueOf(attributes.getDimension(index, 0.0f));
                type = 7;
            } else if (index == 5) {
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
            b_2 attribute = new b_2();
            attribute.b = type;
            attribute.a = custom;
            attribute.b(value);
            map.put(name, attribute);
        }
        attributes.recycle();
    }

    public final void b(Object obj) {
        // The value's class must match the field chosen for the type, otherwise the cast throws
        // ClassCastException.
        switch (u_2.h(this.b)) {
            case 0:
            case 7:
                this.c = ((Integer) obj).intValue();
                break;
            case 1:
                this.d = ((Float) obj).floatValue();
                break;
            case 2:
            case 3:
                this.g = ((Integer) obj).intValue();
                break;
            case 4:
                this.e = (String) obj;
                break;
            case 5:
                this.f = ((Boolean) obj).booleanValue();
                break;
            case 6:
                this.d = ((Float) obj).floatValue();
                break;
            default:
                break;
        }
    }

    public b_2() {}
}
