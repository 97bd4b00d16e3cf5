/*
 * Tests the notification rows of the home list and the rules behind them. Notifications are posted
 * and removed through a bound NotificationListener and its Robolectric shadow, and a HostActivity
 * shows them. The helpers build notifications, connect the listener, wrap a notification in a
 * ChipEntry with given channel settings, and build one with an open intent, an action and a reply
 * action that has choices. The tests cover order, clicks and swipes, the batch setting's service
 * calls, display modes and sort rules, chip clicks and replies, icon tint after a rebuild, and
 * ChipGroupItem binding and diffing.
 */
package app.animation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.graphics.drawable.*;
import android.os.*;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import bitpit.launcher.notification.NotificationListener;
import com.google.android.material.chip.*;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
  Application app = RuntimeEnvironment.getApplication();

  Notification.Builder n(String title) {
    return new Notification.Builder(app, "c").setContentTitle(title);
  }

  StatusBarNotification sbn(int id, Notification.Builder b, long post) {
    // Package, uid and user are fixed, so id and post time are what tell two notifications apart.
    return new StatusBarNotification("p", "p", id, null, 0, 0, b.build(), UserHandle.CURRENT, null, post);
  }

  NotificationListener connect(StatusBarNotification... active) {
    // The service is built and bound, the given notifications are made active, and only then is
    // onListenerConnected called by hand.
    var l = Robolectric.buildService(NotificationListener.class).create().bind().get();
    for (var n : active) shadowOf(l).addActiveNotification(n);
    l.onListenerConnected();
    return l;
  }

  ChipEntry e(Notification.Builder b, int importance, String conversationId) {
    return new ChipEntry(app, sbn(1, b, 0), new ChannelSettings(true, false, importance, conversationId), List.of());
  }

  PendingIntent pi(String action) {
    return PendingIntent.getActivity(app, 0, new Intent(action), PendingIntent.FLAG_MUTABLE);
  }

  Notification.Builder chips(String... replies) {
    // The reply action has RemoteInput key "r" with the given choices; pi gives each intent its
    // own action string, so tests can tell which one was started.
    return n("T").setContentIntent(pi("open")).addAction(new Notification.Action.Builder((Icon) null, "A", pi("A")).build())
        .addAction(new Notification.Action.Builder((Icon) null, "Reply", pi("R"))
            .addRemoteInput(new RemoteInput.Builder("r").setChoices(replies).build()).build());
  }

  @After
  public void off() {
    // NotificationListener keeps a static instance; clearing it after each test keeps one test's
    // listener out of the next.
    NotificationListener.instance = null;
  }

  @Test
  public void rowsOpenAndSwipe() {
    // Late is posted at time 1 with sort key b; Child joins group g at time 3 with sort key a and
    // is posted only after the home is built.
    StatusBarNotification late = sbn(1, n("Late").setSortKey("b").setAutoCancel(true).setContentIntent(pi("open")), 1),
        child = sbn(3, n("Child").setGroup("g").setSortKey("a").setSubText("Work").setContentText("Hi"), 3);
    var l = connect(late, sbn(2, n("Sum").setGroup("g").setGroupSummary(true), 2));
    var host = Robolectric.buildActivity(HostActivity.class).setup().get();
    RecyclerView list = host.findViewById(R.id.list);
    shadowOf(l).addActiveNotification(child);
    l.onNotificationPosted(child);
    // Rows 1 to 3 expected: Child (its subtext after a dot, then its text), Late, then the group
    // summary.
    assertEquals("[Launcher · Work Child Hi, Launcher Late, Launcher Sum]", HostActivityTest.homeRows(host).subList(1, 4).toString());
    list.getChildAt(2).performClick();
    assertEquals("open", shadowOf(app).getNextStartedActivity().getAction());
    // Once Late is removed, Sum moves up to row 2.
    l.onNotificationRemoved(late);
    assertEquals("Launcher Sum", HostActivityTest.homeRows(host).get(2));
    // A drag on row 1 (Child): action 0 (DOWN) at x 0, action 2 (MOVE) from 50 to 300, action 1
    // (UP) at 350, with y 9 px below the row's top.
    for (int x = 0; x <= 350; x += 50)
      list.dispatchTouchEvent(MotionEvent.obtain(0, 0, x == 0 ? 0 : x > 300 ? 1 : 2, x, list.getChildAt(1).getY() + 9, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    // After the swipe and two seconds of animation time, both Child and Sum are no longer active.
    assertEquals(0, l.getActiveNotifications().length);
  }

  @Test
  public void batchResnoozes() {
    var calls = new ArrayList<>();
    // A dynamic proxy is registered as the notification binder service; each call records its
    // second and last arguments and returns a list holding one notification with id 7.
    ShadowServiceManager.addBinderService("notification", INotificationManager.class, (IInterface) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[]{INotificationManager.class}, (p, m, a) -> {
          calls.add(a[1] + " " + a[a.length - 1]);
          return new ParceledListSlice<>(List.of(sbn(7, n(""), 0)));
        }));
    connect();
    var host = Robolectric.buildActivity(HostActivity.class).setup().get();
    RecyclerView list = host.findViewById(R.id.list);
    // Opens Settings from the home list; child 2 of the screen on top is the batch row.
    list.getChildAt(HostActivityTest.homeRows(host).indexOf("Settings")).performClick();
    ViewGroup home = host.findViewById(R.id.home), row = (ViewGroup) ((ViewGroup) ((ViewGroup) home.getChildAt(home.getChildCount() - 1)).getChildAt(0)).getChildAt(2);
    row.performClick();
    // Two calls are recorded: one as "0 0", then one naming notification 7 by its key, with -2 as
    // the user id of UserHandle.CURRENT, and 100 as its last argument.
    assertEquals("[0 0, -2|p|7|null|0 100]", calls.toString());
    assertEquals("Batch low-priority notifications On ", HostActivityTest.text(row));
  }

  boolean before(Notification.Builder a, Notification.Builder b) {
    // Both entries get sort key "a" and importance 3, so only the difference the caller adds
    // decides the order.
    return e(a.setSortKey("a"), 3, null).comesBefore(e(b.setSortKey("a"), 3, null));
  }

  @Test
  public void rules() {
    var ongoing = e(n("").setOngoing(true), 4, null);
    // Expected display modes in order: media style 0, big text 2, importance 1 gives 1, promo
    // gives 1, promo with a conversation id gives 3, ongoing gives 1.
    assertEquals("[0, 2, 1, 1, 3, 1]", List.of(e(n("").setStyle(new Notification.MediaStyle()), 3, null).displayMode,
        e(n("").setStyle(new Notification.BigTextStyle()), 3, null).displayMode, e(n(""), 1, null).displayMode,
        e(n("").setCategory("promo"), 3, null).displayMode, e(n("").setCategory("promo"), 3, "c").displayMode,
        ongoing.displayMode).toString());
    // Ongoing comes first; otherwise the "msg" category comes before no category, and a later when
    // comes before an earlier one.
    assertTrue(ongoing.comesBefore(e(n(""), 3, null)) && before(n("").setCategory("msg"), n("")) && before(n("").setWhen(2), n("").setWhen(1)));
    var repost = new ChipEntry(app, sbn(1, n(""), 5), ongoing.settings, List.of());
    // Same id and content but posted at 5 instead of 0: this counts as a duplicate but not as the
    // same notification.
    assertTrue(repost.isDuplicateOf(ongoing) && !repost.isSameNotification(ongoing));
    connect();
    var host = new AdapterHost(app, null);
    // For an ongoing entry, dismiss returns false when its flag is false and true when the flag is
    // true.
    assertTrue(!ongoing.dismiss(host, false) && ongoing.dismiss(host, true));
  }

  @Test
  public void chipRowSendsActionsAndReplies() {
    connect(sbn(1, chips("Yes", "No").addAction(new Notification.Action.Builder((Icon) null, "B", pi("B")).build()), 1));
    var host = Robolectric.buildActivity(HostActivity.class).setup().get();
    // The row shows chips for actions A and B and then the choices Yes and No, with no separate
    // chip for Reply.
    assertEquals("Launcher A B Yes No", HostActivityTest.homeRows(host).get(2));
    View row = ((RecyclerView) host.findViewById(R.id.list)).getChildAt(2);
    ChipGroup g = row.findViewById(R.id.chip_group);
    g.getChildAt(0).performClick();
    assertEquals("A", shadowOf(app).getNextStartedActivity().getAction());
    // Child 2 is the first choice, after the chips for A and B.
    Chip yes = (Chip) g.getChildAt(2);
    yes.performClick();
    // Clicking a choice starts the reply intent, with "Yes" stored under RemoteInput key "r".
    assertEquals("Yes", RemoteInput.getResultsFromIntent(shadowOf(app).getNextStartedActivity()).get("r"));
    assertEquals(0, yes.getChipStrokeWidth(), 0);
    row.performClick();
    assertEquals("open", shadowOf(app).getNextStartedActivity().getAction());
  }

  @Test
  public void chipIconKeepsTintAfterRebuild() {
    connect(sbn(1, chips("Yes").setColor(0xFF00AA55).setSmallIcon(Icon.createWithResource(app, R.drawable.ic_mail)), 1));
    var host = Robolectric.buildActivity(HostActivity.class).setup().get();
    // refreshHome rebuilds the rows, and the tint must survive that rebuild.
    host.refreshHome();
    HostActivityTest.homeRows(host);
    Drawable icon = ((android.widget.ImageView) ((RecyclerView) host.findViewById(R.id.list)).getChildAt(2).findViewById(R.id.chip_leading_icon)).getDrawable();
    // The tint is read by reflection from the drawable's constant state and must equal the
    // notification colour.
    assertEquals(0xFF00AA55, ((android.content.res.ColorStateList) org.robolectric.util.ReflectionHelpers.getField(icon.getConstantState(), "mTint")).getDefaultColor());
  }

  @Test
  public void chipRowBindRules() {
    var host = Robolectric.buildActivity(HostActivity.class).setup().get().adapterHost;
    var p = new ChipPresenter(new ChipEntry(app, sbn(1, chips("Yes"), 1), ChannelSettings.DEFAULT, List.of()));
    var state = p.stateRef.get();
    var h = new ItemAdapter.ChipViewHolder(View.inflate(host.context, R.layout.item_chips, null));
    // The first bind uses the presenter's initial state with the last flag false; the rebinds
    // below set it to true.
    new ChipGroupItem(host, p, state, null, false, false).bind(h);
    View first = h.chipGroup.getChildAt(0);
    assertEquals("Launcher Reply A Yes", HostActivityTest.text(h.itemView).trim());
    // With dynamic text and icons set on the state, the next bind shows "Now" in place of the app
    // name, and Reply no longer shows.
    state.dynamicText = "Now";
    state.icon = state.endIcon = new ColorDrawable();
    var item = new ChipGroupItem(host, p, state, null, false, true);
    item.bind(h);
    assertEquals("Now A Yes", HostActivityTest.text(h.itemView).trim());
    // The rebind keeps the first chip view instead of creating a new one, and the leading icon is
    // gone.
    assertTrue(first == h.chipGroup.getChildAt(0) && h.leadingIcon.getVisibility() == View.GONE);
    var same = new ChipGroupItem(host, new ChipPresenter(p.entry), state, null, false, true);
    var repost = new ChipGroupItem(host, new ChipPresenter(new ChipEntry(app, sbn(1, n(""), 2), ChannelSettings.DEFAULT, List.of())), state, null, false, true);
    // A presenter over the same entry is the same item with the same content; a new posting with
    // id 1 is the same item but different content.
    assertTrue(item.isSameItem(same) && item.isSameContent(same) && item.isSameItem(repost) && !item.isSameContent(repost));
    int[] changed = new int[1];
    host.chipResolver.getChipData().adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onItemRangeChanged(int start, int count, Object payload) { changed[0] = count; }
    });
    // The range goes to the chip adapter, whose observer then sees a count of 2.
    item.onItemRangeChanged(0, 2);
    assertEquals(2, changed[0]);
  }
}
