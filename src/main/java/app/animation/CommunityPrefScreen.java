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
 * Preference screen with community links, sharing, rating, contact, credits and press-kit entries.
 * Discord, rate and mail can each be hidden by a stored false flag.
 */
public final class CommunityPrefScreen extends BasePrefScreen {
    public CommunityPrefScreen(AdapterHost adapterHost) {
        super(adapterHost, "KEY_SCREEN_COMMUNITY");
    }

    @Override
    public PrefScreen createItems(PrefScreen.Builder builder) {
        // A fresh builder under this screen's key, reusing the parent builder's context. Entries
        // are added to it in the order below.
        PrefScreen.Builder builder2 = new PrefScreen.Builder(builder.context, key);
        builder2.titleRes = R.string.community;
        builder2.iconRes = R.drawable.ic_chatting_outline;
        builder2.enabled = false;
        // The Discord entry is left out only when the stored value equals Boolean.FALSE. A missing
        // (null) value or any other value still adds it.
        if (!Intrinsics.areEqual(Prefs.getValue("show_discord_community"), Boolean.FALSE)) {
            PrefItem prefItem = new PrefItem("KEY_DISCORD");
            prefItem.titleRes = R.string.discord_community;
            prefItem.summaryRes = R.string.join_discord_community;
            prefItem.iconRes = R.drawable.ic_discord;
            prefItem.listener = new PrefItem.OnClickListener() {
                @Override // app.animation.PrefItem.OnClickListener
                public final boolean onItemClick(PrefItem prefItem2, Row.Holder holder) {
                    View view = holder.view;
                    Context context = CommunityPrefScreen.this.context;
                    String string = context.getString(R.string.url_discord);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
                    UiExtensions.prepareIntent(intent, false, 1, view);
                    Animations animations = Animations.INSTANCE;
                    Bundle options = animations.getOptions(view);
                    // Options taken from the clicked view can be null. In that case they are built
                    // from the context instead.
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
                    // This runs after both catch blocks, so the click is tracked whether or not
                    // the launch succeeded.
                    PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_discord", null, 2);
                    return false;
                }
            };
            builder2.addItem(prefItem);
        }
        // Twitter, Medium, Telegram, Reddit, share, credits and press kit are always added, with
        // no preference check.
        PrefItem prefItem2 = new PrefItem("KEY_TWITTER");
        prefItem2.titleRes = R.string.twitter_community;
        prefItem2.summaryRes = R.string.follow_us_on_social_media;
        prefItem2.iconRes = R.drawable.ic_twitter;
        prefItem2.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem prefItem3, Row.Holder holder) {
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
        builder2.addItem(prefItem2);
        PrefItem prefItem3 = new PrefItem("KEY_MEDIUM");
        prefItem3.titleRes = R.string.medium;
        prefItem3.summaryRes = R.string.medium_summary;
        prefItem3.iconRes = R.drawable.ic_medium;
        prefItem3.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem prefItem4, Row.Holder holder) {
                // Medium and press kit go through Links.openUrl. They use none of the inline
                // intent, animation-options and error-toast handling of the other link entries.
                Links.openUrl(CommunityPrefScreen.this.context, CommunityPrefScreen.this.context.getString(R.string.url_medium));
                PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_medium", null, 2);
                return false;
            }
        };
        builder2.addItem(prefItem3);
        PrefItem prefItem4 = new PrefItem("KEY_TELEGRAM");
        prefItem4.titleRes = R.string.telegram_community;
        prefItem4.summaryRes = R.string.join_telegram_community;
        prefItem4.iconRes = R.drawable.ic_telegram;
        prefItem4.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem prefItem5, Row.Holder holder) {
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
                PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_telegram", null, 2);
                return false;
            }
        };
        builder2.addItem(prefItem4);
        PrefItem prefItem5 = new PrefItem("KEY_REDDIT");
        prefItem5.titleRes = R.string.reddit_community;
        prefItem5.summaryRes = R.string.join_reddit_community;
        prefItem5.iconRes = R.drawable.ic_reddit_snoo;
        prefItem5.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem prefItem6, Row.Holder holder) {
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
        builder2.addItem(prefItem5);
        PrefItem prefItem6 = new PrefItem("KEY_SHARE_APP");
        prefItem6.title = this.context.getString(R.string.share_our_app);
        prefItem6.iconRes = R.drawable.ic_share;
        prefItem6.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem prefItem7, Row.Holder holder) {
                Context context = CommunityPrefScreen.this.context;
                String string = context.getString(R.string.name);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", string);
                // The shared text is appname_url_text filled with the app name and url_app. The
                // same name is also the subject.
                intent.putExtra("android.intent.extra.TEXT", context.getString(R.string.appname_url_text, string, context.getString(R.string.url_app)));
                try {
                    // Options come straight from the context here, since no view is used for the
                    // share chooser.
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_our_app)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME), Animations.INSTANCE.makeOptions(context));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
                    Logger.log$default(e, null, 2);
                }
                PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_share", null, 2);
                return false;
            }
        };
        builder2.addItem(prefItem6);
        // The rate entry is shown unless "show_rate_button" is explicitly false
        boolean showRate = false;
        // Only an exact Boolean.FALSE reaches this branch, and it leaves showRate false.
        // LauncherApplication.isStoreBuild is read here but does not change showRate.
        if (Intrinsics.areEqual(Prefs.getValue("show_rate_button"), Boolean.FALSE)) {
            Objects.requireNonNull(LauncherApplication.Companion);
            boolean storeBuild = LauncherApplication.isStoreBuild;
        } else {
            showRate = true;
        }
        if (showRate) {
            PrefItem prefItem7 = new PrefItem("KEY_RATE");
            prefItem7.title = this.context.getString(R.string.rate_us);
            prefItem7.iconRes = R.drawable.ic_rate_star;
            prefItem7.listener = new PrefItem.OnClickListener() {
                @Override // app.animation.PrefItem.OnClickListener
                public final boolean onItemClick(PrefItem prefItem8, Row.Holder holder) {
                    View view = holder.view;
                    // A false result means the store listing could not be opened. The no-browser
                    // toast is shown, and the click is still tracked.
                    if (!CommunityPrefScreen.this.host.ratingHelper.openStoreListing(view)) {
                        Context context = CommunityPrefScreen.this.context;
                        UiExtensions.showToast(context, R.string.no_webbrowser, context, Toast.LENGTH_SHORT);
                    }
                    PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_rate", null, 2);
                    return false;
                }
            };
            builder2.addItem(prefItem7);
        }
        // Same gate as Discord: only an exact Boolean.FALSE hides the mail entry, so an unset
        // preference shows it.
        if (!Intrinsics.areEqual(Prefs.getValue("show_contact_via_mail_button"), Boolean.FALSE)) {
            PrefItem prefItem8 = new PrefItem("KEY_CONTACT_VIA_MAIL");
            prefItem8.title = this.context.getString(R.string.contact_via_mail);
            prefItem8.iconRes = R.drawable.ic_mail;
            prefItem8.listener = new PrefItem.OnClickListener() {
                @Override // app.animation.PrefItem.OnClickListener
                public final boolean onItemClick(PrefItem prefItem9, Row.Holder holder) {
                    // The literal "1.2.3" fills the format argument of contact_mail_text. The
                    // recipient argument is an empty string.
                    MailHelper.INSTANCE.sendMail(CommunityPrefScreen.this.context, CommunityPrefScreen.this.context.getString(R.string.contact_mail_text, "1.2.3"), "", null);
                    PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_contact_via_mail", null, 2);
                    return false;
                }
            };
            builder2.addItem(prefItem8);
        }
        PrefItem prefItem9 = new PrefItem("KEY_CREDITS");
        prefItem9.title = this.context.getString(R.string.credits);
        prefItem9.iconRes = R.drawable.ic_list;
        prefItem9.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem prefItem10, Row.Holder holder) {
                // Unlike the other entries, this one tracks first, then pushes the credits screen
                // and dismisses this one.
                PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_credits", null, 2);
                AdapterHost adapterHost = CommunityPrefScreen.this.host;
                adapterHost.navigator.push(new CreditsAction(adapterHost));
                // The dismiss comes after the push, so the credits action is already on the
                // navigator when this screen closes.
                CommunityPrefScreen.this.dismiss();
                return false;
            }
        };
        builder2.addItem(prefItem9);
        PrefItem prefItem10 = new PrefItem("KEY_PRESS_KIT");
        prefItem10.title = this.context.getString(R.string.press_kit);
        prefItem10.iconRes = R.drawable.ic_photos;
        prefItem10.listener = new PrefItem.OnClickListener() {
            @Override // app.animation.PrefItem.OnClickListener
            public final boolean onItemClick(PrefItem prefItem11, Row.Holder holder) {
                Links.openUrl(CommunityPrefScreen.this.context, "https://help.product.example/article/83-press-kit");
                PrefTracker.trackClick(CommunityPrefScreen.this.host.listener, "pref_press_kit", null, 2);
                return false;
            }
        };
        builder2.addItem(prefItem10);
        // The built screen is registered with the parent builder and also returned, so both hold
        // the same instance.
        PrefScreen build = builder2.build();
        builder.addScreen(build);
        return build;
    }

    @Override
    public String getPrefScreenKey() {
        // This differs from the "KEY_SCREEN_COMMUNITY" key passed to the superclass. Both values
        // are part of the screen's identity, so changing either can affect lookups.
        return "pref_screen_community";
    }
}
