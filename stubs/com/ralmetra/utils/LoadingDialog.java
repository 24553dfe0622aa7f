// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): a loading indicator; the tree only creates it.
package com.ralmetra.utils;

public class LoadingDialog {
}
