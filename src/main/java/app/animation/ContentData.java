/*
 * Built from an entry in one pass: takes the app label from the extras and the title, text and
 * subtext lines from the entry's parser, falling back where pieces are missing.
 */
package app.animation;

import android.content.pm.ApplicationInfo;

/**
 * What a notification row shows: the posting app's name as heading, the title, the text (empty
 * when the notification has none) and the subtext.
 */
public final class ContentData {

    public final CharSequence heading;
    public final CharSequence title;
    public final CharSequence text;
    public final ContentLine subtext;

    public ContentData(ChipEntry entry) {
        ContentParser parser = entry.parsedContent;
        // The system adds the poster's application info to the extras when it posts.
        ApplicationInfo app = entry.extras.getParcelable("android.appInfo");
        // Without app info in the extras, the package name is the heading.
        heading = app != null ? app.loadLabel(entry.context.getPackageManager()) : entry.statusBarNotification.getPackageName();
        ContentLine titleLine = parser.line("android.title");
        // Unlike text, the title and subtext stay null when the notification lacks them.
        title = titleLine != null ? titleLine.getText() : null;
        ContentLine textLine = parser.line("android.text");
        text = textLine != null ? textLine.getText() : "";
        subtext = parser.line("android.subText");
    }
}
