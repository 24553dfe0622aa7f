// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): a response callback type; nothing in the tree calls a member of it.
package com.ralmetra.http;

public interface ResponseCallback {
}
