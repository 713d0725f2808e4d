package com.miderex.wallpaper.sexy.girl.aika2015;

public final class R {
    public static final class array {
        public static final int fitNames=0x7f0a0000;
        public static final int modeAlpha=0x7f0a0005;
        public static final int modeImages=0x7f0a0002;
        public static final int modeMasses=0x7f0a0004;
        public static final int modeNames=0x7f0a0001;
        public static final int modeTexture=0x7f0a0003;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int free_version=0x7f060001;
        public static final int input_ignore_touch_default=0x7f060005;
        public static final int input_multi_touch_default=0x7f060004;
        public static final int pixel_mode_default=0x7f060003;
        public static final int plasma_freeze_default=0x7f060007;
        public static final int pro_version=0x7f060000;
        public static final int rain_default=0x7f060008;
        public static final int scroll_default=0x7f060002;
        public static final int touch_freeze_default=0x7f060006;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int black=0x7f020001;
        public static final int border=0x7f020002;
        public static final int camera_crop_height=0x7f020003;
        public static final int camera_crop_width=0x7f020004;
        public static final int dashed=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int ic_launcher_wallpaper=0x7f020007;
        public static final int indicator_autocrop=0x7f020008;
        public static final int layout_back=0x7f020009;
        public static final int mode1=0x7f02000a;
        public static final int mode2=0x7f02000b;
        public static final int preset0=0x7f02000c;
        public static final int preset_thumb=0x7f02000d;
        public static final int pro_promo_image=0x7f02000e;
        public static final int pro_version_icon=0x7f02000f;
        public static final int rate=0x7f020010;
        public static final int separator=0x7f020011;
        public static final int tit_complete=0x7f020012;
        public static final int underline=0x7f020013;
    }
    public static final class id {
        public static final int adContainer=0x7f0b0005;
        public static final int adLayout=0x7f0b001f;
        public static final int miderexAdView=0x7f0b000e;
        public static final int crop_image_cancel=0x7f0b0007;
        public static final int crop_image_ok=0x7f0b0008;
        public static final int deletePresetButton=0x7f0b001d;
        public static final int desktopSetButton=0x7f0b000d;
        public static final int desktopSettingsButton=0x7f0b000b;
        public static final int dontWarnCheckbox=0x7f0b0022;
        public static final int editTextDialogUserInput=0x7f0b0023;
        public static final int editTextDialogXmlUserInput=0x7f0b0027;
        public static final int glLayout=0x7f0b0000;
        public static final int goProLayout=0x7f0b0009;
        public static final int hue=0x7f0b0002;
        public static final int image=0x7f0b0006;
        public static final int launcherLayout=0x7f0b0016;
        public static final int launcher_ad_image=0x7f0b0019;
        public static final int launcher_ad_layout=0x7f0b0018;
        public static final int launcher_ad_text=0x7f0b001b;
        public static final int launcher_buttons=0x7f0b001a;
        public static final int launcher_desktop=0x7f0b0012;
        public static final int launcher_exit=0x7f0b0015;
        public static final int launcher_market=0x7f0b0014;
        public static final int launcher_set=0x7f0b0011;
        public static final int launcher_title=0x7f0b0017;
        public static final int launcher_upgrade=0x7f0b0013;
        public static final int layout_root=0x7f0b0020;
        public static final int presetSpinnerAcari=0x7f0b001c;
        public static final int saturation=0x7f0b0003;
        public static final int savePresetButton=0x7f0b001e;
        public static final int setButtonLayout=0x7f0b000c;
        public static final int settingsButtonLayout=0x7f0b000a;
        public static final int settings_ad_image_left=0x7f0b0025;
        public static final int settings_ad_text=0x7f0b0026;
        public static final int settings_wallpaper_ad_layout=0x7f0b0024;
        public static final int showColor=0x7f0b0001;
        public static final int showTexture=0x7f0b0028;
        public static final int spinnerIcon=0x7f0b000f;
        public static final int text1=0x7f0b0010;
        public static final int textView1=0x7f0b0021;
        public static final int textureResetButton=0x7f0b002a;
        public static final int textureSelectButton=0x7f0b0029;
        public static final int value=0x7f0b0004;
    }
    public static final class integer {
        public static final int ad_cycle_time=0x7f070000;
        public static final int available_preset_count=0x7f070002;
        public static final int background_color_default=0x7f07001e;
        public static final int background_mode_default=0x7f07001d;
        public static final int factor_default=0x7f070009;
        public static final int factory_preset_count=0x7f070001;
        public static final int force_offset_default=0x7f070014;
        public static final int gesture_default=0x7f07000f;
        public static final int go_pro_button_color=0x7f070021;
        public static final int grab_size_default=0x7f07000c;
        public static final int gravity_default=0x7f07000e;
        public static final int gray_border=0x7f070020;
        public static final int highlight_factor_default=0x7f070011;
        public static final int max_drag_default=0x7f07000d;
        public static final int paralax_default=0x7f07000b;
        public static final int plasma_color_default=0x7f070018;
        public static final int plasma_intesity_default=0x7f070016;
        public static final int plasma_speed_default=0x7f070015;
        public static final int plasma_wave_length_default=0x7f070017;
        public static final int position_x_land_default=0x7f070003;
        public static final int position_x_port_default=0x7f070005;
        public static final int position_y_land_default=0x7f070004;
        public static final int position_y_port_default=0x7f070006;
        public static final int rain_periode_default=0x7f07001f;
        public static final int resolution_default=0x7f07001c;
        public static final int resolution_min=0x7f070019;
        public static final int resolution_range=0x7f07001a;
        public static final int resolution_warn=0x7f07001b;
        public static final int sensor_linear_default=0x7f070010;
        public static final int stiff_default=0x7f07000a;
        public static final int touch_color_default=0x7f070013;
        public static final int touch_wave_length_default=0x7f070012;
        public static final int zoom_land_default=0x7f070007;
        public static final int zoom_port_default=0x7f070008;
    }
    public static final class layout {
        public static final int blank_screen_only=0x7f030000;
        public static final int color_full_layout=0x7f030001;
        public static final int crop_image_layout=0x7f030002;
        public static final int desktop_ad_layout=0x7f030003;
        public static final int desktop_layout=0x7f030004;
        public static final int image_spinner_item=0x7f030005;
        public static final int launcher_button_layout=0x7f030006;
        public static final int launcher_layout=0x7f030007;
        public static final int launcher_promo_ad_layout=0x7f030008;
        public static final int launcher_wallpaper_ad_layout=0x7f030009;
        public static final int preset_settings_layout=0x7f03000a;
        public static final int preset_spinner_item=0x7f03000b;
        public static final int settings_ad_layout=0x7f03000c;
        public static final int settings_delete_dialog=0x7f03000d;
        public static final int settings_file_name_dialog=0x7f03000e;
        public static final int settings_layout=0x7f03000f;
        public static final int settings_layout_wrapper=0x7f030010;
        public static final int settings_wallpaper_ad_layout=0x7f030011;
        public static final int settings_write_xml_dialog=0x7f030012;
        public static final int spinner_item=0x7f030013;
        public static final int texture_chooser_layout=0x7f030014;
    }
    public static final class raw {
        public static final int background=0x7f050000;
        public static final int brush=0x7f050001;
        public static final int mode1=0x7f050002;
        public static final int mode1_alpha=0x7f050003;
        public static final int mode1_mass=0x7f050004;
        public static final int mode2=0x7f050005;
        public static final int mode2_alpha=0x7f050006;
        public static final int mode2_mass=0x7f050007;
        public static final int presets=0x7f050008;
        public static final int shader_loadable_background_fragment=0x7f050009;
        public static final int shader_loadable_background_vertex=0x7f05000a;
        public static final int shader_schwabbel_fragment=0x7f05000b;
        public static final int shader_schwabbel_vertex=0x7f05000c;
    }
    public static final class string {
        public static final int app_name=0x7f090002;
        public static final int custumize_girl_help_message=0x7f09003b;
        public static final int desktop_name=0x7f090004;
        public static final int go_pro=0x7f090029;
        public static final int launcher_close_text=0x7f090038;
        public static final int launcher_desktop_text=0x7f090033;
        public static final int launcher_go_pro_text=0x7f090035;
        public static final int launcher_image_description=0x7f090037;
        public static final int launcher_more_apps_text=0x7f090036;
        public static final int launcher_name=0x7f090003;
        public static final int launcher_set_wallpaper_text=0x7f090034;
        public static final int launcher_subtitle=0x7f090032;
        public static final int launcher_title=0x7f090031;
        public static final int options_background_color=0x7f09000e;
        public static final int options_background_girl_crop=0x7f090039;
        public static final int options_background_image=0x7f09000c;
        public static final int options_background_image_description=0x7f090020;
        public static final int options_background_mode_title=0x7f09000d;
        public static final int options_background_title=0x7f090024;
        public static final int options_close_text=0x7f090026;
        public static final int options_color_options=0x7f09001f;
        public static final int options_debug=0x7f09001a;
        public static final int options_default_background_image_text=0x7f09001c;
        public static final int options_delete_readonly_preset=0x7f09002f;
        public static final int options_dialog_never_ask_again=0x7f09002c;
        public static final int options_dialog_setting_girl_image=0x7f09003a;
        public static final int options_dialog_sure_to_delete=0x7f09002b;
        public static final int options_dilog_type_filename=0x7f09002a;
        public static final int options_factor=0x7f090011;
        public static final int options_file_size_message=0x7f090030;
        public static final int options_force_offset=0x7f09001b;
        public static final int options_gesture=0x7f090019;
        public static final int options_go_pro=0x7f09000a;
        public static final int options_grab_size=0x7f090016;
        public static final int options_gravity=0x7f090017;
        public static final int options_high=0x7f090023;
        public static final int options_highlight_factor=0x7f090015;
        public static final int options_low=0x7f090022;
        public static final int options_max_drag=0x7f090013;
        public static final int options_namespace=0x7f090009;
        public static final int options_paralax=0x7f090014;
        public static final int options_physics_title=0x7f090010;
        public static final int options_presets_title=0x7f09001e;
        public static final int options_proversion_warning=0x7f09002d;
        public static final int options_quality=0x7f090021;
        public static final int options_random_text=0x7f090028;
        public static final int options_rate=0x7f09000b;
        public static final int options_reset_text=0x7f090027;
        public static final int options_resolution_warning=0x7f09002e;
        public static final int options_save_preset_text=0x7f09001d;
        public static final int options_sensor_linear=0x7f090018;
        public static final int options_stiff=0x7f090012;
        public static final int options_texture_select=0x7f090025;
        public static final int options_touch_title=0x7f09000f;
        public static final int package_name=0x7f090000;
        public static final int publisher_name=0x7f090001;
        public static final int short_name=0x7f090008;
        public static final int texture_default=0x7f090006;
        public static final int wallpaper_name=0x7f090005;
        public static final int wallpaper_settings_name=0x7f090007;
    }
    public static final class style {
        public static final int crop_image_activity_style=0x7f080002;
        public static final int launcher=0x7f080010;
        public static final int launcher_activity_style=0x7f08000f;
        public static final int launcher_button=0x7f080011;
        public static final int launcher_title=0x7f080012;
        public static final int preference=0x7f080006;
        public static final int preference_lowHigh=0x7f08000d;
        public static final int preferences=0x7f080004;
        public static final int preferencesLast=0x7f080005;
        public static final int presetspinner=0x7f08000e;
        public static final int root=0x7f080003;
        public static final int settings_activity_style=0x7f080001;
        public static final int spinner2=0x7f080000;
        public static final int text_button=0x7f08000b;
        public static final int text_button_inactive=0x7f08000c;
        public static final int text_label=0x7f080009;
        public static final int text_label_inactive=0x7f08000a;
        public static final int text_title=0x7f080007;
        public static final int text_title_inactive=0x7f080008;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
