// Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.scroll.ScrollHandle (library not served here):
// only the type is used (the app passes null), so it has no members.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
