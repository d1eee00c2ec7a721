/*
 * Tests the takeover-chooser service through a Messenger bound to it, the way a client in another
 * app would talk to it. Each request carries the test's own Messenger as replyTo, and a
 * main-looper handler copies every reply into a shared list. send() settles the app, then takes
 * the oldest reply, or null if there is none. The tests depend on the order of requests: a client
 * is answered only after request 1, and after request 2 it gets no further answers.
 */
package com.amazon.ftv.screensaver.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.account.Collection2;

import com.amazon.ftv.screensaver.app.AppTestbed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bound takeover-chooser service, spoken to as an outside client speaks to it. */
@RunWith(RobolectricTestRunner.class)
public class TakeoverChooserServiceTest {
    private AppTestbed app;
    private Messenger service;
    /**
     * Replies are kept in arrival order; send() removes from the front, so each test consumes them
     * one at a time.
     */
    private final List<Message> replies = new ArrayList<>();
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Message.obtain(message) keeps a copy, because the looper recycles the delivered
            // Message once handleMessage returns.
            replies.add(Message.obtain(message));
        }
    });

    @Before
    public void setUp() throws Exception {
        app = new AppTestbed();
        // Wraps the IBinder that a created service instance returns from onBind, so requests reach
        // the service's handler as Messages.
        service = new Messenger(Robolectric.buildService(TakeoverChooserService.class).create().get()
                .onBind(new Intent()));
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    private Message send(int what) throws Exception {
        Message message = Message.obtain(null, what);
        message.replyTo = client;
        service.send(message);
        app.settle();
        // Null means the service sent nothing, which the tests use to show that a request was
        // ignored.
        return replies.isEmpty() ? null : replies.remove(0);
    }

    @Test
    public void registeredClientGetsTheTakeoverTypeAndSetsDailyMemories() throws Exception {
        assertEquals(1, send(1).what);

        Message type = send(3);
        assertEquals(3, type.what);
        assertEquals("DAILY_MEMORIES_TAKEOVER", ((Bundle) type.obj).getString("key_remote_takeover_type"));

        Message set = send(4);
        assertEquals(4, set.what);
        assertTrue(((Bundle) set.obj).getBoolean("key_screensaver_set_success"));
        assertEquals(Collection2.CollectionType.DAILY_MEMORY,
                app.component.getSettingsPreferences().getSelectedCollection().getCollections().get(0).getType());
    }

    @Test
    public void twoClientsRegisteringTogetherAreBothAnswered() throws Exception {
        List<Message> otherReplies = new ArrayList<>();
        Messenger other = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                otherReplies.add(Message.obtain(message));
            }
        });
        Message first = Message.obtain(null, 1);
        first.replyTo = client;
        Message second = Message.obtain(null, 1);
        second.replyTo = other;
        service.send(first);
        service.send(second);
        // Both registrations are queued before a single settle, so the service has to answer each
        // replyTo, not only the latest one.
        app.settle();
        assertEquals(1, replies.size());
        assertEquals(1, otherReplies.size());
    }

    @Test
    public void unregisteredClientIsIgnoredAndUnknownRequestsAreNamed() throws Exception {
        // An unregistered client's request 3 gets no reply. After request 1, an unknown code 9 is
        // answered with what 0 and the code echoed back under key_unrecognized_request. After
        // request 2, request 4 goes unanswered.
        assertEquals(null, send(3));
        send(1);
        Message unknown = send(9);
        assertEquals(0, unknown.what);
        assertEquals(9, ((Bundle) unknown.obj).getInt("key_unrecognized_request"));
        send(2);
        assertEquals(null, send(4));
    }
}
