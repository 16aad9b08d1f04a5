package com.pritarel.aiart.aiimagegenerator;

public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static int black = 2131034145;

    public static int purple_200 = 2131034858;

    public static int purple_500 = 2131034859;

    public static int purple_700 = 2131034860;

    public static int teal_200 = 2131034873;

    public static int teal_700 = 2131034874;

    public static int white = 2131034879;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int app_icon = 2131165468;

    public static int check = 2131165317;

    public static int check_border = 2131165318;

    public static int clean = 2131165319;

    public static int copy = 2131165339;

    public static int crown = 2131165340;

    public static int down = 2131165346;

    public static int download = 2131165347;

    public static int eraser = 2131165348;

    public static int explore = 2131165349;

    public static int gallery = 2131165350;

    public static int generate = 2131165351;

    public static int hd = 2131165354;

    public static int ic_launcher_background = 2131165365;

    public static int ic_launcher_foreground = 2131165366;

    public static int lock = 2131165376;

    public static int logo = 2131165377;

    public static int mail = 2131165390;

    public static int paint = 2131165454;

    public static int paywall2 = 2131165455;

    public static int right_arrow = 2131165456;

    public static int robot = 2131165457;

    public static int selection = 2131165469;

    public static int send = 2131165458;

    public static int settings = 2131165459;

    public static int share = 2131165460;

    public static int skip = 2131165461;

    public static int toplefticon = 2131165470;

    public static int unlock = 2131165465;

    public static int user = 2131165466;

    public static int watch_video = 2131165467;
  }

  public static final class font {
    private font() {
    }

    public static int lexend_black = 2131230720;

    public static int lexend_bold = 2131230721;

    public static int lexend_extra_bold = 2131230722;

    public static int lexend_extra_light = 2131230723;

    public static int lexend_light = 2131230724;

    public static int lexend_medium = 2131230725;

    public static int lexend_regular = 2131230726;

    public static int lexend_semi_bold = 2131230727;

    public static int lexend_thin = 2131230728;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;
  }

  public static final class raw {
    private raw() {
    }

    public static int important = 2131755012;

    public static int premium = 2131755014;
  }

  public static final class string {
    private string() {
    }

    public static int _try = 2131820544;

    public static int access = 2131820572;

    public static int activate_full = 2131820573;

    public static int ai_art = 2131820574;

    public static int ai_avatars = 2131820575;

    public static int app_name = 2131820577;

    public static int apply_settings = 2131820579;

    public static int apply_style = 2131820580;

    public static int art_plus = 2131820581;

    public static int aspect_ratio = 2131820582;

    public static int auto_renewable_cancel_anytime = 2131820583;

    public static int clear = 2131820604;

    public static int close = 2131820606;

    public static int coming_soon = 2131820610;

    public static int congratulations = 2131820629;

    public static int copied = 2131820630;

    public static int copy = 2131820631;

    public static int create = 2131820633;

    public static int creating_a_art = 2131820634;

    public static int drawing = 2131820670;

    public static int drawing_done = 2131820671;

    public static int drawing_process_is_done = 2131820672;

    public static int enter_a_prompt = 2131820674;

    public static int enter_prompt = 2131820675;

    public static int explore_desc_1 = 2131820679;

    public static int explore_desc_2 = 2131820680;

    public static int explore_desc_3 = 2131820681;

    public static int explore_title_1 = 2131820682;

    public static int explore_title_2 = 2131820683;

    public static int explore_title_3 = 2131820684;

    public static int feature_1 = 2131820692;

    public static int feature_2 = 2131820693;

    public static int feature_3 = 2131820694;

    public static int feature_4 = 2131820695;

    public static int gcm_defaultSenderId = 2131820696;

    public static int google_api_key = 2131820697;

    public static int google_app_id = 2131820698;

    public static int google_crash_reporting_api_key = 2131820699;

    public static int google_storage_bucket = 2131820700;

    public static int haftalik_x_ye_devam_et = 2131820701;

    public static int hd_quality = 2131820702;

    public static int image_cropped_note = 2131820705;

    public static int image_quality = 2131820706;

    public static int last_generated_5_images = 2131820713;

    public static int last_generated_images = 2131820714;

    public static int locked = 2131820719;

    public static int menu_1 = 2131820759;

    public static int menu_2 = 2131820760;

    public static int menu_3 = 2131820761;

    public static int model_selection = 2131820762;

    public static int monthly_package = 2131820763;

    public static int negative_prompts = 2131820832;

    public static int ok = 2131820847;

    public static int optional = 2131820849;

    public static int project_id = 2131820859;

    public static int promotion = 2131820860;

    public static int promotion_desc = 2131820861;

    public static int prompt = 2131820862;

    public static int remove_watermark = 2131820865;

    public static int result = 2131820866;

    public static int review = 2131820868;

    public static int s_month = 2131820876;

    public static int s_week = 2131820877;

    public static int s_year = 2131820878;

    public static int saved_to_gallery = 2131820879;

    public static int settings = 2131820886;

    public static int settings_1 = 2131820887;

    public static int settings_2 = 2131820888;

    public static int settings_3 = 2131820889;

    public static int settings_4 = 2131820890;

    public static int settings_desc_1 = 2131820891;

    public static int settings_desc_2 = 2131820892;

    public static int settings_desc_3 = 2131820893;

    public static int settings_up = 2131820894;

    public static int share = 2131820895;

    public static int share_draw_with_friends = 2131820896;

    public static int share_image = 2131820897;

    public static int share_intent_text = 2131820898;

    public static int soon = 2131820902;

    public static int style = 2131820904;

    public static int surprise_me = 2131820906;

    public static int thanks_for_purchasing = 2131820910;

    public static int watch_an_ad = 2131820927;

    public static int watermark = 2131820928;

    public static int weekly_package = 2131820930;

    public static int yearly_package = 2131820931;
  }

  public static final class style {
    private style() {
    }

    public static int Theme_AIArt = 2131886611;
  }

  public static final class xml {
    private xml() {
    }

    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017154;

    public static int file_paths = 2132017155;
  }
}
