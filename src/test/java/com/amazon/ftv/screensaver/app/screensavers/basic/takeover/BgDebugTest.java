package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import com.amazon.ftv.screensaver.app.AppTestbed;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BgDebugTest {
    @Test
    public void debug() throws Exception {
        AppTestbed app = new AppTestbed();
        try {
            System.out.println("DBG " + app.component.getTakeoverUtil().createAlbum("x").blockingGet());
        } catch (Throwable t) {
            System.out.println("DBG FAIL");
            t.printStackTrace(System.out);
        }
        app.close();
    }
}
