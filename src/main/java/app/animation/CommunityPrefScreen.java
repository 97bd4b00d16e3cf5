/*
 * Builds the community settings screen: a list of link, share, rating, contact, credits and
 * press-kit entries, each a PrefItem with its own click listener. The entries go into a separate
 * PrefScreen.Builder in the fixed order written here, and the built screen is then added to the
 * caller's builder. The KEY_DISCORD, KEY_RATE and KEY_CONTACT_VIA_MAIL entries appear only when
 * their flag, read through Prefs.getValue, is not exactly Boolean.FALSE; every other entry is
 * always added. Each listener acts through the screen's inherited context and reports the click to
 * the host's listener under its own tracking name.
 */
package app.animation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import bitpit.launcher.core.LauncherApplication;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * The constructor passes the host and the KEY_SCREEN_COMMUNITY key to BasePrefScreen. The
 * inherited host and context fields are what every listener below reads.
 */
public final class CommunityPrefScreen extends BasePrefScreen {
    public CommunityPrefScreen(AdapterHost adapterHost) {
        super(adapterHost, "KEY_SCREEN_COMMUNITY");
    }

    @Override
    public PrefScreen createItems(PrefScreen.Builder builder) {
        PrefScreen.Builder screenBuilder = new PrefScreen.Builder(builder.context, key);
        screenBuilder.titleRes = R.string.community;
        screenBuilder.iconRes = R.drawable.ic_chatting_outline;
        screenBuilder.enabled = false;
        // Intrinsics.areEqual is a null-safe equality test, so a missing flag (null), true, or any
        // other value keeps the entry. Only a value equal to Boolean.FALSE hides it.
        if (!Intrinsics.areEqual(Prefs.getValue("show_discord_community"), Boolean.FALSE)) {
            PrefItem discordItem = new PrefItem("KEY_DISCORD");
            discordItem.titleRes = R.string.discord_community;
            discordItem.summaryRes = R.string.join_discord_community;
            discordItem.iconRes = R.drawable.ic_discord;
            discordItem.listener = new PrefItem.OnClickListener() {
                @Override // app.animation.PrefItem.OnClickListener
                public final boolean onItemClick(PrefItem clickedItem, Row.Holder holder) {
                    View view = holder.view;
                    // The screen's context resolves the URL and starts the activity. The tapped
                    // row's view is used only to prepare the intent and to derive launch options.
                    Context context = CommunityPrefScreen.this.context;
                    String string = context.getString(R.string.url_discord);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
                    UiExtensions.prepareIntent(intent, false, 1, view);
                    Animations animations = Animations.INSTANCE;
                    // Launch options come from the tapped view when Animations can derive them.
                    // When getOptions returns null, the code falls back to options made from the
                    // context alone.
                    Bundle options = animations.getOptions(view);
                    if (options == null) {
                        options = animations.makeOptions(context);
                    }
                    // ActivityNotFoundException must be caught before the general Exception
                    // because it is a subclass. It means no installed app accepts the VIEW link,
                    // so it gets the no-browser toast. Any other launch failure gets the generic
                    // error toast with the exception attached.
                    try {
                        context.startActivity(intent, options);
                    } catch (ActivityNotFoundException unused) {
                        UiExtensions.showToast(context, R.string.no_webbrowser, context, Toast.LENGTH_SHORT);
                    } catch (Exception e) {
                        UiExtensions.showErrorToast(context, R.string.error, context, Toast.LENGTH_SHORT, e, null);
                    }
                    // Runs after the try block whatever its outcome, so a click is tracked even
                    // when nothing could open the link.
                    PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_discord", null, 2);
                    return false;
                }
            };
            screenBuilder.addItem(discordItem);
        }
        PrefItem twitterItem = new PrefItem("KEY_TWITTER");
        twitterItem.titleRes = R.string.twitter_community;
        twitterItem.summaryRes = R.string.follow_us_on_social_media;
        twitterItem.iconRes = R.drawable.ic_twitter;
        // Same launch sequence as the KEY_DISCORD entry, differing only in the URL resource and
        // the tracking name. The KEY_TELEGRAM and KEY_REDDIT listeners repeat it too, so a change
        // to one copy has to be made in all of them.
        twitterItem.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem clickedItem, Row.Holder holder) {
                View view = holder.view;
                Context context = CommunityPrefScreen.this.context;
                String string = context.getString(R.string.url_twitter);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
                UiExtensions.prepareIntent(intent, false, 1, view);
                Animations animations = Animations.INSTANCE;
                Bundle options = animations.getOptions(view);
                if (options == null) {
                    options = animations.makeOptions(context);
                }
                try {
                    context.startActivity(intent, options);
                } catch (ActivityNotFoundException unused) {
                    UiExtensions.showToast(context, R.string.no_webbrowser, context, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    UiExtensions.showErrorToast(context, R.string.error, context, Toast.LENGTH_SHORT, e, null);
                }
                PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_twitter", null, 2);
                return false;
            }
        };
        screenBuilder.addItem(twitterItem);
        PrefItem mediumItem = new PrefItem("KEY_MEDIUM");
        mediumItem.titleRes = R.string.medium;
        mediumItem.summaryRes = R.string.medium_summary;
        mediumItem.iconRes = R.drawable.ic_medium;
        mediumItem.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem clickedItem, Row.Holder holder) {
                // Unlike the entries built around a VIEW intent, opening the URL and handling
                // failures are both left to Links.openUrl. The row's view is not consulted for
                // launch options here.
                Links.openUrl(CommunityPrefScreen.this.context, CommunityPrefScreen.this.context.getString(R.string.url_medium));
                PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_medium", null, 2);
                return false;
            }
        };
        screenBuilder.addItem(mediumItem);
        PrefItem telegramItem = new PrefItem("KEY_TELEGRAM");
        telegramItem.titleRes = R.string.telegram_community;
        telegramItem.summaryRes = R.string.join_telegram_community;
        telegramItem.iconRes = R.drawable.ic_telegram;
        // Repeats the VIEW-intent sequence with the url_telegram resource and the pref_telegram
        // tracking name.
        telegramItem.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem clickedItem, Row.Holder holder) {
                View view = holder.view;
                Context context = CommunityPrefScreen.this.context;
                String string = context.getString(R.string.url_telegram);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
                UiExtensions.prepareIntent(intent, false, 1, view);
                Animations animations = Animations.INSTANCE;
                Bundle options = animations.getOptions(view);
                if (options == null) {
                    options = animations.makeOptions(context);
                }
                try {
                    context.startActivity(intent, options);
                } catch (ActivityNotFoundException unused) {
                    UiExtensions.showToast(context, R.string.no_webbrowser, context, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    UiExtensions.showErrorToast(context, R.string.error, context, Toast.LENGTH_SHORT, e, null);
                }
                // Tracked after the launch attempt whether or not it succeeded, like the other
                // link entries.
                PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_telegram", null, 2);
                return false;
            }
        };
        screenBuilder.addItem(telegramItem);
        PrefItem redditItem = new PrefItem("KEY_REDDIT");
        redditItem.titleRes = R.string.reddit_community;
        redditItem.summaryRes = R.string.join_reddit_community;
        redditItem.iconRes = R.drawable.ic_reddit_snoo;
        // Repeats the VIEW-intent sequence with the url_reddit resource and the pref_reddit
        // tracking name.
        redditItem.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem clickedItem, Row.Holder holder) {
                View view = holder.view;
                Context context = CommunityPrefScreen.this.context;
                String string = context.getString(R.string.url_reddit);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
                UiExtensions.prepareIntent(intent, false, 1, view);
                Animations animations = Animations.INSTANCE;
                Bundle options = animations.getOptions(view);
                if (options == null) {
                    options = animations.makeOptions(context);
                }
                try {
                    context.startActivity(intent, options);
                } catch (ActivityNotFoundException unused) {
                    UiExtensions.showToast(context, R.string.no_webbrowser, context, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    UiExtensions.showErrorToast(context, R.string.error, context, Toast.LENGTH_SHORT, e, null);
                }
                PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_reddit", null, 2);
                return false;
            }
        };
        screenBuilder.addItem(redditItem);
        PrefItem shareItem = new PrefItem("KEY_SHARE_APP");
        // From this entry on, title is set as a string already resolved from the context instead
        // of titleRes. None of these later entries sets a summary.
        shareItem.title = this.context.getString(R.string.share_our_app);
        shareItem.iconRes = R.drawable.ic_share;
        shareItem.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem clickedItem, Row.Holder holder) {
                Context context = CommunityPrefScreen.this.context;
                // The app name serves as the share subject and is also formatted, together with
                // the url_app string, into the message body through appname_url_text.
                String string = context.getString(R.string.name);
                // A SEND intent with the text/plain type lets any app that accepts shared text be
                // offered in the chooser.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", string);
                intent.putExtra("android.intent.extra.TEXT", context.getString(R.string.appname_url_text, string, context.getString(R.string.url_app)));
                try {
                    // Wrapping the intent in a chooser makes the user pick a target on every
                    // share. The flags start the chooser in a new task, clear any existing
                    // activities in that task, and place it above the home task. Options come
                    // straight from makeOptions because no view is used in this listener.
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_our_app)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME), Animations.INSTANCE.makeOptions(context));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
                    Logger.log$default(e, null, 2);
                }
                // Tracking runs after the share attempt, on both the success and the
                // caught-failure path.
                PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_share", null, 2);
                return false;
            }
        };
        screenBuilder.addItem(shareItem);
        // The rate entry is shown unless "show_rate_button" is explicitly false
        boolean showRate = false;
        if (Intrinsics.areEqual(Prefs.getValue("show_rate_button"), Boolean.FALSE)) {
            Objects.requireNonNull(LauncherApplication.Companion);
            boolean storeBuild = LauncherApplication.isStoreBuild;
        } else {
            showRate = true;
        }
        // showRate is only set to true in the else branch, so the rate entry is added exactly when
        // the flag does not equal Boolean.FALSE.
        if (showRate) {
            PrefItem rateItem = new PrefItem("KEY_RATE");
            rateItem.title = this.context.getString(R.string.rate_us);
            rateItem.iconRes = R.drawable.ic_rate_star;
            rateItem.listener = new PrefItem.OnClickListener() {
                @Override // app.animation.PrefItem.OnClickListener
                public final boolean onItemClick(PrefItem clickedItem, Row.Holder holder) {
                    View view = holder.view;
                    // openStoreListing reports through its boolean result whether the store
                    // listing could be opened from the given view. Only a false result leads to
                    // the no-browser toast.
                    if (!CommunityPrefScreen.this.host.ratingHelper.openStoreListing(view)) {
                        Context context = CommunityPrefScreen.this.context;
                        UiExtensions.showToast(context, R.string.no_webbrowser, context, Toast.LENGTH_SHORT);
                    }
                    PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_rate", null, 2);
                    return false;
                }
            };
            screenBuilder.addItem(rateItem);
        }
        // Same null-safe flag test as the KEY_DISCORD entry: a missing flag keeps the mail entry,
        // and only an explicit false hides it.
        if (!Intrinsics.areEqual(Prefs.getValue("show_contact_via_mail_button"), Boolean.FALSE)) {
            PrefItem mailItem = new PrefItem("KEY_CONTACT_VIA_MAIL");
            mailItem.title = this.context.getString(R.string.contact_via_mail);
            mailItem.iconRes = R.drawable.ic_mail;
            mailItem.listener = new PrefItem.OnClickListener() {
                @Override // app.animation.PrefItem.OnClickListener
                public final boolean onItemClick(PrefItem clickedItem, Row.Holder holder) {
                    // The mail text is formatted from contact_mail_text with the literal string
                    // passed here. The remaining two sendMail arguments are passed as an empty
                    // string and null.
                    MailHelper.INSTANCE.sendMail(CommunityPrefScreen.this.context, CommunityPrefScreen.this.context.getString(R.string.contact_mail_text, "1.2.3"), "", null);
                    PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_contact_via_mail", null, 2);
                    return false;
                }
            };
            screenBuilder.addItem(mailItem);
        }
        PrefItem creditsItem = new PrefItem("KEY_CREDITS");
        creditsItem.title = this.context.getString(R.string.credits);
        creditsItem.iconRes = R.drawable.ic_list;
        creditsItem.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem clickedItem, Row.Holder holder) {
                // Here the click is tracked before the action, unlike the other entries. The
                // credits action is pushed onto the host's navigator first and this screen is
                // dismissed afterwards, so the push still runs on the live host.
                PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_credits", null, 2);
                AdapterHost adapterHost = CommunityPrefScreen.this.host;
                adapterHost.navigator.push(new CreditsAction(adapterHost));
                CommunityPrefScreen.this.dismiss();
                return false;
            }
        };
        screenBuilder.addItem(creditsItem);
        PrefItem pressKitItem = new PrefItem("KEY_PRESS_KIT");
        pressKitItem.title = this.context.getString(R.string.press_kit);
        pressKitItem.iconRes = R.drawable.ic_photos;
        pressKitItem.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem clickedItem, Row.Holder holder) {
                // The press-kit address is a literal rather than a string resource, so it cannot
                // vary by locale the way the other links' resources can.
                Links.openUrl(CommunityPrefScreen.this.context, "https://help.product.example/article/83-press-kit");
                PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_press_kit", null, 2);
                return false;
            }
        };
        screenBuilder.addItem(pressKitItem);
        // The same built instance is added to the caller's builder and returned, so callers see
        // one screen object in both places.
        PrefScreen build = screenBuilder.build();
        builder.addScreen(build);
        return build;
    }

    @Override
    public String getPrefScreenKey() {
        // This key is a separate string from the KEY_SCREEN_COMMUNITY value given to the base
        // constructor. Changing one does not change the other.
        return "pref_screen_community";
    }
}
