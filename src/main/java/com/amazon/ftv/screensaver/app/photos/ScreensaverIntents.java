/*
 * Groups screensaver helpers on a Companion singleton. They build a restore intent carrying fixed
 * restore-point extras, switch a window's keep-screen-on flag, and turn a media URL into a
 * MediaItem that holds only a node id and an owner id.
 */
package com.amazon.ftv.screensaver.app.photos;

import android.content.Intent;
import android.view.Window;

import com.amazon.clouddrive.cdasdk.cds.common.NodeInfo;

import app.photos.model.MediaItem;

public final class ScreensaverIntents {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final Intent createRestoreIntent(String action, boolean moveForward) {
            Intent intent = new Intent(action);
            intent.putExtra("extra_restore_point_move_forward", moveForward);
            intent.putExtra("extra_restore_point", "restore_point_screensaver_oobe");
            return intent;
        }

        public final void setKeepScreenOn(Window window, boolean keepScreenOn) {
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            if (keepScreenOn) {
                window.addFlags(128);
            } else {
                window.clearFlags(128);
            }
        }

        public final MediaItem parseNodeInfo(String url) {
            // Node id sits between the last '/' and the first '?', owner id follows "ownerId="
            String nodeId = url.substring(url.lastIndexOf('/') + 1, url.indexOf('?'));
            // 8 is the length of "ownerId=", so everything after it, including any later
            // parameters, becomes the owner id. For a/b/N1?ownerId=O2 the result is node N1 with
            // owner O2. A URL without '?' makes the substring on the line above throw
            // StringIndexOutOfBoundsException.
            String ownerId = url.substring(url.indexOf("ownerId=") + 8);
            NodeInfo nodeInfo = new NodeInfo();
            nodeInfo.setId(nodeId);
            nodeInfo.setOwnerId(ownerId);
            return new MediaItem(nodeInfo);
        }
    }
}
