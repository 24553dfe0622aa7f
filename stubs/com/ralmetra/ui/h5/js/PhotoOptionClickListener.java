// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): the camera / album choice of the photo
// dialog: the camera row opens the camera, any other row the album.
package com.ralmetra.ui.h5.js;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralmetra.R;

class PhotoOptionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (JsDialogs.dialog != null) {
            JsDialogs.dialog.dismiss();
        }
        if (v.getId() == R.id.checkPhoto_photograph) {
            JsDialogs.openCamera(JsDialogs.context);
            PhotoPicker.photoUri = JsDialogs.photoUri;
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            ((Activity) JsDialogs.context).startActivityForResult(intent, JsDialogs.REQUEST_ALBUM);
        }
    }
}
