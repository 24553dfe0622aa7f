// Stand-in for the Bangcle packer's JNI shim (not served by Maven Central). The real method bodies of
// the classes that call it live in the packer's native code and are not decoded here: these calls do
// nothing and return null / false; each call's arguments are recorded, to report what was asked.
package com.bangcle.andJni;

import java.util.ArrayList;
import java.util.List;

public class JniLib1565937657 {
    /** The arguments of every call, in order. */
    public static final List<Object[]> calls = new ArrayList<Object[]>();

    public static void cV(Object... args) {
        calls.add(args);
    }

    public static Object cL(Object... args) {
        calls.add(args);
        return null;
    }

    public static boolean cZ(Object... args) {
        calls.add(args);
        return false;
    }
}
