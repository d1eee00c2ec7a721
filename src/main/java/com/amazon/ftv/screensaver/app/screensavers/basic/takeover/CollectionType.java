/*
 * Collection kinds; DownloadAppViewModel.setCollectionDetails parses type strings against these
 * exact names.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

public enum CollectionType
{
    ALBUM,
    GROUP,
    DAILY_MEMORIES
}
