/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.syvezo.gianongsan.activity;

import com.syvezo.gianongsan.activity.base.BaseActivity;

public class VideoAdActivity extends BaseActivity {
}
