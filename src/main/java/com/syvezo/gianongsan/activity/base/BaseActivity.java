package com.syvezo.gianongsan.activity.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Root of every screen: an androidx FragmentActivity, so screens use the support fragment manager.
 * It sets no content view; each subclass sets its own, and one that sets none (VideoAdActivity)
 * opens as an empty window under the action bar title from the manifest.
 */
public class BaseActivity extends FragmentActivity {
}
