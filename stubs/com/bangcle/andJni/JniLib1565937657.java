// Stand-in for the Bangcle packer's JNI shim (not served by Maven Central). The real method bodies of
// the classes that call it live in the packer's native code and are not decoded here: these calls do
// nothing and return null / false.
package com.bangcle.andJni;

public class JniLib1565937657 {
    public static void cV(Object... args) {
    }

    public static Object cL(Object... args) {
        return null;
    }

    public static boolean cZ(Object... args) {
        return false;
    }
}
