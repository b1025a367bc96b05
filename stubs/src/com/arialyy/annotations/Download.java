// Stand-in for Aria 3.7 (com.arialyy.annotations.Download): marks the download callbacks; the
// generated $$DownloadListenerProxy calls them.
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface Download {
    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onWait {
    }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onPre {
    }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskStart {
    }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskRunning {
    }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskResume {
    }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskStop {
    }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskCancel {
    }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskFail {
    }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskComplete {
    }
}
