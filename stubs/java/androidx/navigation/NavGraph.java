// Part of the stand-in for Navigation 1.0 (androidx.navigation, not served by any registry):
// reads a navigation graph XML (res/navigation): <navigation app:startDestination>, its
// <fragment android:id android:name> destinations, their <action android:id app:destination
// app:popUpTo app:popUpToInclusive> (actions directly under <navigation> are global) and
// <argument android:name app:argType android:defaultValue> defaults.
package androidx.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a flat graph in one pass over the XML, remembering the enclosing destination and action
 * so that later <action> and <argument> tags attach to them; each is cleared at its end tag.
 * Unlike Navigation's own inflater, a nested <navigation> element does not become a destination
 * with its own start destination: its children join this one graph. <deepLink> tags are skipped.
 */
final class NavGraph {
    int startDestination;
    final SparseArray<NavDestination> destinations = new SparseArray<>();
    final SparseArray<NavDestination.NavAction> globalActions = new SparseArray<>();

    static NavGraph inflate(Context context, int graphResId) {
        NavGraph graph = new NavGraph();
        XmlResourceParser parser = context.getResources().getXml(graphResId);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        NavDestination destination = null;
        NavDestination.NavAction action = null;
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                String tag = parser.getName();
                if (type == XmlPullParser.END_TAG) {
                    if ("action".equals(tag)) action = null;
                    else if ("fragment".equals(tag) || "activity".equals(tag) || "dialog".equals(tag)) destination = null;
                    continue;
                }
                if (type != XmlPullParser.START_TAG) continue;
                if ("navigation".equals(tag) && graph.startDestination == 0) {
                    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavGraphNavigator);
                    graph.startDestination = a.getResourceId(R.styleable.NavGraphNavigator_startDestination, 0);
                    a.recycle();
                } else if ("fragment".equals(tag) || "activity".equals(tag) || "dialog".equals(tag)) {
                    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FragmentNavigator);
                    String name = a.getString(R.styleable.FragmentNavigator_android_name);
                    if (name != null && name.startsWith(".")) name = context.getPackageName() + name;
                    destination = new NavDestination(a.getResourceId(R.styleable.FragmentNavigator_android_id, 0), name);
                    a.recycle();
                    graph.destinations.put(destination.getId(), destination);
                } else if ("action".equals(tag)) {
                    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavAction);
                    action = new NavDestination.NavAction();
                    action.destinationId = a.getResourceId(R.styleable.NavAction_destination, 0);
                    action.popUpTo = a.getResourceId(R.styleable.NavAction_popUpTo, 0);
                    action.popUpToInclusive = a.getBoolean(R.styleable.NavAction_popUpToInclusive, false);
                    int id = a.getResourceId(R.styleable.NavAction_android_id, 0);
                    a.recycle();
                    (destination != null ? destination.actions : graph.globalActions).put(id, action);
                } else if ("argument".equals(tag)) {
                    Bundle target = action != null ? action.defaultArguments
                            : destination != null ? destination.defaultArguments : null;
                    if (target != null) readArgument(context, attrs, target);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read navigation graph "
                    + context.getResources().getResourceName(graphResId), e);
        } finally {
            parser.close();
        }
        return graph;
    }

    /** Puts the argument's android:defaultValue, typed by app:argType, into the bundle. */
    private static void readArgument(Context context, AttributeSet attrs, Bundle target) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavArgument);
        try {
            String name = a.getString(R.styleable.NavArgument_android_name);
            String argType = a.getString(R.styleable.NavArgument_argType);
            TypedValue value = a.peekValue(R.styleable.NavArgument_android_defaultValue);
            if (name == null || value == null) return;
            String text = value.coerceToString() == null ? null : value.coerceToString().toString();
            String type = argType != null ? argType : inferType(value);
            switch (type) {
                case "integer":
                case "int":
                    target.putInt(name, value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT
                            ? value.data : Integer.decode(text));
                    break;
                case "long":
                    target.putLong(name, Long.parseLong(text.endsWith("L") ? text.substring(0, text.length() - 1) : text));
                    break;
                case "float":
                    target.putFloat(name, value.type == TypedValue.TYPE_FLOAT ? value.getFloat() : Float.parseFloat(text));
                    break;
                case "boolean":
                    target.putBoolean(name, value.type == TypedValue.TYPE_INT_BOOLEAN ? value.data != 0 : Boolean.parseBoolean(text));
                    break;
                case "reference":
                    target.putInt(name, value.resourceId != 0 ? value.resourceId : value.data);
                    break;
                // An argType this switch does not list, such as a Parcelable, Serializable or enum
                // class name, lands here and stores the default as a string, whereas Navigation
                // gives such arguments their class type.
                default:
                    boolean isNull = value.type == TypedValue.TYPE_NULL
                            || (value.type == TypedValue.TYPE_REFERENCE && value.data == 0);
                    target.putString(name, isNull ? null : text);
            }
        } finally {
            a.recycle();
        }
    }

    private static String inferType(TypedValue value) {
        if (value.type == TypedValue.TYPE_INT_BOOLEAN) return "boolean";
        if (value.type == TypedValue.TYPE_FLOAT) return "float";
        if (value.type == TypedValue.TYPE_REFERENCE) return "reference";
        if (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) return "integer";
        return "string";
    }
}
