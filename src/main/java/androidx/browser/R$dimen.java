/*
 * Holds integer dimension resource identifiers as public constants that other code reads by name;
 * the class is final and holds only fields.
 */
package androidx.browser;

public final class R$dimen
{
	/**
	 * Declared without an initializer and set in the static block, so unlike the
	 * literal-initialized fields it is not a compile-time constant and is read from this class at
	 * run time rather than copied into callers.
	 */
	public static final int browser_actions_context_menu_max_width;
	public static final int browser_actions_context_menu_min_padding;
	public static final int compat_button_inset_horizontal_material = 2131099730;
	public static final int compat_button_inset_vertical_material = 2131099731;
	public static final int compat_button_padding_horizontal_material = 2131099732;
	public static final int compat_button_padding_vertical_material = 2131099733;
	public static final int compat_control_corner_material = 2131099734;
	public static final int compat_notification_large_icon_max_height = 2131099735;
	public static final int compat_notification_large_icon_max_width = 2131099736;
	public static final int notification_action_icon_size = 2131099786;
	public static final int notification_action_text_size = 2131099787;
	public static final int notification_big_circle_margin = 2131099788;
	public static final int notification_content_margin_start = 2131099789;
	public static final int notification_large_icon_height = 2131099790;
	public static final int notification_large_icon_width = 2131099791;
	public static final int notification_main_column_padding_top = 2131099792;
	public static final int notification_media_narrow_margin = 2131099793;
	public static final int notification_right_icon_size = 2131099794;
	public static final int notification_right_side_padding_top = 2131099795;
	public static final int notification_small_icon_background_padding = 2131099796;
	public static final int notification_small_icon_size_as_large = 2131099797;
	public static final int notification_subtext_size = 2131099798;
	public static final int notification_top_pad = 2131099799;
	public static final int notification_top_pad_large_text = 2131099800;
	
	/**
	 * Runs once at class initialization and assigns both blank finals; each must be assigned
	 * exactly once here or compilation fails.
	 */
	static
	{
		browser_actions_context_menu_max_width = 2131099725;
		browser_actions_context_menu_min_padding = 2131099726;
	}
}
