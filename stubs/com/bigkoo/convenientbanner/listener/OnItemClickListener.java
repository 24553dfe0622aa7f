// Stand-in for the ConvenientBanner library (not served by Maven Central): a click on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
