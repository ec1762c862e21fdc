/* Stand-in for XPopup (not served by any registry): lets the app point the viewer at the source view of
   the picture being shown. */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
