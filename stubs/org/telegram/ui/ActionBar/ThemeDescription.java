// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.ui.ActionBar;

/** Names a themed property of a view; the stand-in never re-themes views. */
public class ThemeDescription {
}
