/*
 * Holds the integer IDs of the app's style resources, one public static final int per style, so
 * Java code can name a style through a field instead of a raw number. The class has no methods and
 * no mutable state. Each field is a compile-time constant that the Android resource system maps
 * back to a style definition when the app runs. A field name is the style name with its dots
 * replaced by underscores, so Base_TextAppearance_AppCompat stands for the style
 * Base.TextAppearance.AppCompat. Every value follows the Android resource ID layout 0xPPTTEEEE,
 * and all of them share the prefix 0x7f0c, so only the low 16-bit entry index tells them apart.
 */
package com.lanvitro.bluishwhite;

/**
 * The class is final, so it cannot be subclassed, and it carries no instance state. Every field is
 * a static final int set from a literal, so javac copies the value into each class that reads it.
 * A changed value therefore reaches only callers that are recompiled with this class; callers
 * built earlier keep the old number and may resolve a different style.
 */
public final class R$style {

		/**
		 * Worked example of the ID layout: 0x7f0c0154 splits into package byte 0x7f, type byte
		 * 0x0c and entry 0x0154, which is 340 in decimal. AccountLabel on the next line is entry
		 * 0x0153, one lower, even though it sorts after AccountContent by name. Field order in
		 * this class is alphabetical and says nothing about numeric order, so code must never
		 * compute one style ID from another by adding or subtracting.
		 */
		public static final int AccountContent=0x7f0c0154;
		public static final int AccountLabel=0x7f0c0153;
		public static final int ActionBarTheme=0x7f0c00ed;
		public static final int AddrSelCityContent=0x7f0c0143;
		public static final int AddrSelCityLabel=0x7f0c0142;
		public static final int AddrSelContent=0x7f0c013f;
		public static final int AddrSelLabel=0x7f0c013e;
		public static final int AddrSelSearchBtn=0x7f0c0141;
		public static final int AddrSelSearchEdit=0x7f0c0140;
		/**
		 * AppBaseTheme (0x00eb), AppTheme (0x00ec) and ActionBarTheme (0x00ed, declared above)
		 * hold three consecutive entries. The app's own style names in this class start around
		 * this point, while the AppCompat-prefixed names sit in the lower entries.
		 */
		public static final int AppBaseTheme=0x7f0c00eb;
		public static final int AppTheme=0x7f0c00ec;
		public static final int BalanceExtText=0x7f0c015d;
		public static final int BalanceMoneyText=0x7f0c015c;
		/**
		 * Base.TextAppearance.AppCompat styles. Adjacent names do not have adjacent values in
		 * ascending order: Body1 is 0x7f0c00a3 while Body2 is 0x7f0c00a2. A style must be
		 * referenced by its field and never located by its position in this list.
		 */
		public static final int Base_TextAppearance_AppCompat=0x7f0c0098;
		public static final int Base_TextAppearance_AppCompat_Body1=0x7f0c00a3;
		public static final int Base_TextAppearance_AppCompat_Body2=0x7f0c00a2;
		public static final int Base_TextAppearance_AppCompat_Button=0x7f0c00a6;
		public static final int Base_TextAppearance_AppCompat_Caption=0x7f0c00a4;
		public static final int Base_TextAppearance_AppCompat_Display1=0x7f0c009c;
		public static final int Base_TextAppearance_AppCompat_Display2=0x7f0c009b;
		public static final int Base_TextAppearance_AppCompat_Display3=0x7f0c009a;
		public static final int Base_TextAppearance_AppCompat_Display4=0x7f0c0099;
		public static final int Base_TextAppearance_AppCompat_Headline=0x7f0c009d;
		public static final int Base_TextAppearance_AppCompat_Inverse=0x7f0c00a7;
		public static final int Base_TextAppearance_AppCompat_Large=0x7f0c00a8;
		public static final int Base_TextAppearance_AppCompat_Large_Inverse=0x7f0c00a9;
		/**
		 * The Light PopupMenu entries, 0x0085 and 0x0086, sit far below the Medium and Small text
		 * appearances around 0x00aa. This shows how entries from one name prefix are interleaved
		 * with those of other prefixes across the numeric range.
		 */
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x7f0c0085;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x7f0c0086;
		public static final int Base_TextAppearance_AppCompat_Medium=0x7f0c00aa;
		public static final int Base_TextAppearance_AppCompat_Medium_Inverse=0x7f0c00ab;
		public static final int Base_TextAppearance_AppCompat_Menu=0x7f0c00a5;
		public static final int Base_TextAppearance_AppCompat_SearchResult=0x7f0c0087;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle=0x7f0c0089;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Title=0x7f0c0088;
		public static final int Base_TextAppearance_AppCompat_Small=0x7f0c00ac;
		public static final int Base_TextAppearance_AppCompat_Small_Inverse=0x7f0c00ad;
		public static final int Base_TextAppearance_AppCompat_Subhead=0x7f0c00a0;
		public static final int Base_TextAppearance_AppCompat_Subhead_Inverse=0x7f0c00a1;
		public static final int Base_TextAppearance_AppCompat_Title=0x7f0c009e;
		public static final int Base_TextAppearance_AppCompat_Title_Inverse=0x7f0c009f;
		/**
		 * The ActionBar, ActionMode and DropDownItem text appearances in this Base group occupy
		 * entries 0x006e to 0x007b. That is lower than the plain Base text appearances beginning
		 * at 0x0098.
		 */
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu=0x7f0c0070;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x7f0c0072;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x7f0c0074;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title=0x7f0c0071;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x7f0c0073;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x7f0c006f;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title=0x7f0c006e;
		public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem=0x7f0c007b;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large=0x7f0c0083;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small=0x7f0c0084;
		public static final int Base_TextAppearance_AppCompat_Widget_Switch=0x7f0c0097;
		public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x7f0c007c;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x7f0c0092;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title=0x7f0c0091;
		/**
		 * Base.ThemeOverlay.AppCompat variants hold entries 0x00da to 0x00de. They are separate
		 * styles from the ThemeOverlay_AppCompat fields further down, which use entries 0x00c4 to
		 * 0x00c8, so the Base and non-Base name must be chosen deliberately.
		 */
		public static final int Base_ThemeOverlay_AppCompat=0x7f0c00da;
		public static final int Base_ThemeOverlay_AppCompat_ActionBar=0x7f0c00dd;
		public static final int Base_ThemeOverlay_AppCompat_Dark=0x7f0c00dc;
		public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar=0x7f0c00de;
		public static final int Base_ThemeOverlay_AppCompat_Light=0x7f0c00db;
		/**
		 * Base.Theme.AppCompat variants, for example Base_Theme_AppCompat at 0x00cf and
		 * Base_Theme_AppCompat_Light at 0x00d0. The Dialog, DialogWhenLarge and FixedSize entries
		 * fill 0x00d4 to 0x00d9.
		 */
		public static final int Base_Theme_AppCompat=0x7f0c00cf;
		public static final int Base_Theme_AppCompat_CompactMenu=0x7f0c00d2;
		public static final int Base_Theme_AppCompat_Dialog=0x7f0c00d4;
		public static final int Base_Theme_AppCompat_DialogWhenLarge=0x7f0c00d8;
		public static final int Base_Theme_AppCompat_Dialog_FixedSize=0x7f0c00d6;
		public static final int Base_Theme_AppCompat_Light=0x7f0c00d0;
		public static final int Base_Theme_AppCompat_Light_DarkActionBar=0x7f0c00d1;
		public static final int Base_Theme_AppCompat_Light_Dialog=0x7f0c00d5;
		public static final int Base_Theme_AppCompat_Light_DialogWhenLarge=0x7f0c00d9;
		public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize=0x7f0c00d7;
		/**
		 * The V7, V11, V14 and V21 parts belong to the style names themselves. Each field is
		 * therefore its own style with its own entry: Base_V11_Theme_AppCompat is 0x00df,
		 * Base_V14_Theme_AppCompat is 0x00e3 and Base_V21_Theme_AppCompat is 0x00e7.
		 * Base_V21_Theme_AppCompat_Light_Dialog at 0x00ea is the last AppCompat-named entry before
		 * the app's own styles.
		 */
		public static final int Base_V11_Theme_AppCompat=0x7f0c00df;
		public static final int Base_V11_Theme_AppCompat_Dialog=0x7f0c00e1;
		public static final int Base_V11_Theme_AppCompat_Light=0x7f0c00e0;
		public static final int Base_V11_Theme_AppCompat_Light_Dialog=0x7f0c00e2;
		public static final int Base_V14_Theme_AppCompat=0x7f0c00e3;
		public static final int Base_V14_Theme_AppCompat_Dialog=0x7f0c00e5;
		public static final int Base_V14_Theme_AppCompat_Light=0x7f0c00e4;
		public static final int Base_V14_Theme_AppCompat_Light_Dialog=0x7f0c00e6;
		public static final int Base_V21_Theme_AppCompat=0x7f0c00e7;
		public static final int Base_V21_Theme_AppCompat_Dialog=0x7f0c00e9;
		public static final int Base_V21_Theme_AppCompat_Light=0x7f0c00e8;
		public static final int Base_V21_Theme_AppCompat_Light_Dialog=0x7f0c00ea;
		/**
		 * The V7 base themes stand apart from the other versioned ones numerically.
		 * Base_V7_Theme_AppCompat at 0x00cd sits below Base_Theme_AppCompat at 0x00cf, while its
		 * Dialog variant lands at 0x00d3.
		 */
		public static final int Base_V7_Theme_AppCompat=0x7f0c00cd;
		public static final int Base_V7_Theme_AppCompat_Dialog=0x7f0c00d3;
		public static final int Base_V7_Theme_AppCompat_Light=0x7f0c00ce;
		/**
		 * Base.Widget.AppCompat widget styles cover action bars, buttons, popups, spinners and
		 * toolbars. Their entries run from 0x005f for the action bar up to 0x0096 for the switch,
		 * interleaved with the text appearance entries.
		 */
		public static final int Base_Widget_AppCompat_ActionBar=0x7f0c005f;
		public static final int Base_Widget_AppCompat_ActionBar_Solid=0x7f0c0061;
		public static final int Base_Widget_AppCompat_ActionBar_TabBar=0x7f0c0066;
		public static final int Base_Widget_AppCompat_ActionBar_TabText=0x7f0c006a;
		public static final int Base_Widget_AppCompat_ActionBar_TabView=0x7f0c0068;
		public static final int Base_Widget_AppCompat_ActionButton=0x7f0c0063;
		public static final int Base_Widget_AppCompat_ActionButton_CloseMode=0x7f0c0064;
		public static final int Base_Widget_AppCompat_ActionButton_Overflow=0x7f0c0065;
		public static final int Base_Widget_AppCompat_ActionMode=0x7f0c006d;
		public static final int Base_Widget_AppCompat_ActivityChooserView=0x7f0c008c;
		public static final int Base_Widget_AppCompat_AutoCompleteTextView=0x7f0c008a;
		public static final int Base_Widget_AppCompat_CompoundButton_Switch=0x7f0c0096;
		public static final int Base_Widget_AppCompat_DrawerArrowToggle=0x7f0c0095;
		public static final int Base_Widget_AppCompat_DropDownItem_Spinner=0x7f0c0079;
		public static final int Base_Widget_AppCompat_EditText=0x7f0c0094;
		public static final int Base_Widget_AppCompat_Light_ActionBar=0x7f0c0060;
		public static final int Base_Widget_AppCompat_Light_ActionBar_Solid=0x7f0c0062;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar=0x7f0c0067;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabText=0x7f0c006b;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x7f0c006c;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabView=0x7f0c0069;
		public static final int Base_Widget_AppCompat_Light_ActivityChooserView=0x7f0c008d;
		public static final int Base_Widget_AppCompat_Light_AutoCompleteTextView=0x7f0c008b;
		public static final int Base_Widget_AppCompat_Light_PopupMenu=0x7f0c0082;
		public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow=0x7f0c0080;
		public static final int Base_Widget_AppCompat_ListPopupWindow=0x7f0c007e;
		public static final int Base_Widget_AppCompat_ListView_DropDown=0x7f0c007a;
		public static final int Base_Widget_AppCompat_ListView_Menu=0x7f0c007d;
		public static final int Base_Widget_AppCompat_PopupMenu=0x7f0c0081;
		public static final int Base_Widget_AppCompat_PopupMenu_Overflow=0x7f0c007f;
		public static final int Base_Widget_AppCompat_PopupWindow=0x7f0c008e;
		public static final int Base_Widget_AppCompat_ProgressBar=0x7f0c0076;
		public static final int Base_Widget_AppCompat_ProgressBar_Horizontal=0x7f0c0075;
		public static final int Base_Widget_AppCompat_SearchView=0x7f0c0093;
		public static final int Base_Widget_AppCompat_Spinner=0x7f0c0077;
		public static final int Base_Widget_AppCompat_Spinner_DropDown_ActionBar=0x7f0c0078;
		public static final int Base_Widget_AppCompat_Toolbar=0x7f0c008f;
		public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation=0x7f0c0090;
		/**
		 * From here the app's own style names resume, with entries above 0x00eb. BtmBarTextView is
		 * 0x00f1 and BuyButton is 0x00f0, so these two neighbours are again reversed relative to
		 * their names.
		 */
		public static final int BtmBarTextView=0x7f0c00f1;
		public static final int BuyButton=0x7f0c00f0;
		public static final int CancelReasonText=0x7f0c0162;
		public static final int CarInfoItemText=0x7f0c012c;
		public static final int CarInfoLabelText=0x7f0c012b;
		public static final int CouponCountDesc=0x7f0c0157;
		public static final int CouponCountText=0x7f0c0158;
		public static final int CouponDescText=0x7f0c015b;
		public static final int CouponDiscountMain=0x7f0c0159;
		public static final int CouponDiscountSub=0x7f0c015a;
		public static final int CouponName=0x7f0c0156;
		/**
		 * The CreateOrder styles form a contiguous block of entries, 0x0122 through 0x0129. Across
		 * the block, numeric order differs from alphabetical order: CreateOrderAddrLine has the
		 * lowest entry, 0x0122, and CreateOrderUrgentText the highest, 0x0129.
		 */
		public static final int CreateOrderAddrInfo=0x7f0c0125;
		public static final int CreateOrderAddrLine=0x7f0c0122;
		public static final int CreateOrderBaseText=0x7f0c0123;
		public static final int CreateOrderDividerLabel=0x7f0c0127;
		public static final int CreateOrderEarly=0x7f0c0126;
		public static final int CreateOrderNormalInfo=0x7f0c0124;
		public static final int CreateOrderPayInfo=0x7f0c0128;
		public static final int CreateOrderUrgentText=0x7f0c0129;
		public static final int HLayoutItem=0x7f0c00ef;
		public static final int HomeProductExtInfo=0x7f0c0115;
		public static final int HomeProductHint=0x7f0c010e;
		public static final int HomeProductHintPrice=0x7f0c010f;
		public static final int HomeProductPrice=0x7f0c010d;
		public static final int HomeProductTitle=0x7f0c010c;
		/**
		 * The separator and line styles, InnerSepLine 0x00fd, NormalSepLine 0x00fc,
		 * NormalSepLineVertical 0x00fe and NormalDashLine 0x00ff, sit in consecutive entries,
		 * although their names are spread over the alphabetical list.
		 */
		public static final int InnerSepLine=0x7f0c00fd;
		public static final int LoginEditText=0x7f0c00f6;
		public static final int LongBtn=0x7f0c00f3;
		public static final int LongBtnBuy=0x7f0c00f4;
		public static final int MainHomeAdv=0x7f0c0105;
		public static final int MainHomeIntroduce=0x7f0c0106;
		public static final int MainHomeList=0x7f0c010a;
		public static final int MainHomeProductBuy=0x7f0c010b;
		public static final int MainHomeTitle=0x7f0c0104;
		public static final int MainOrderBtn=0x7f0c0109;
		public static final int MainOrderStatusLarge=0x7f0c0107;
		public static final int MainOrderStatusSmall=0x7f0c0108;
		/**
		 * MyDialogStyle at 0x00ee sits right after ActionBarTheme at 0x00ed, inside the low run of
		 * the app's own entries and not next to the AppCompat dialog themes.
		 */
		public static final int MyDialogStyle=0x7f0c00ee;
		public static final int NoticeContentText=0x7f0c0146;
		public static final int NoticeImageText=0x7f0c0144;
		public static final int NoticeTimeText=0x7f0c0145;
		public static final int NormalDashLine=0x7f0c00ff;
		public static final int NormalDivider=0x7f0c0100;
		public static final int NormalItemText=0x7f0c0102;
		public static final int NormalLongBtn=0x7f0c00fb;
		public static final int NormalProgressBar=0x7f0c0101;
		public static final int NormalSepLine=0x7f0c00fc;
		public static final int NormalSepLineVertical=0x7f0c00fe;
		public static final int NormalTextView=0x7f0c00f8;
		/**
		 * NotificationContent at 0x0164 is the highest entry index in this class, 356 in decimal.
		 * NotificationTitle is 0x0163, just below it.
		 */
		public static final int NotificationContent=0x7f0c0164;
		public static final int NotificationTitle=0x7f0c0163;
		public static final int OrderActionBtn=0x7f0c011f;
		public static final int OrderDetailItemContent=0x7f0c0151;
		public static final int OrderDetailItemLabel=0x7f0c0150;
		public static final int OrderDetailItemLayout=0x7f0c014e;
		public static final int OrderDetailItemSubLayout=0x7f0c014f;
		public static final int OrderDetailLabel=0x7f0c014d;
		public static final int OrderDetailPhotoTitle=0x7f0c0152;
		public static final int OrderItemBaseText=0x7f0c011b;
		public static final int OrderItemInfoText=0x7f0c011e;
		public static final int OrderItemPriceText=0x7f0c011d;
		public static final int OrderItemTitleText=0x7f0c011c;
		/**
		 * The order rating and score styles span 0x0147 to 0x014c. OrderRatingBar is 0x0148, and
		 * the score tag and title layouts fill the entries that follow.
		 */
		public static final int OrderRatingBar=0x7f0c0148;
		public static final int OrderScoreTagLayout=0x7f0c014a;
		public static final int OrderStaffInfo=0x7f0c0121;
		public static final int OrderStaffStatus=0x7f0c0120;
		public static final int OrderTitleLayout=0x7f0c0149;
		/**
		 * The PayInfo styles hold entries 0x012e to 0x0131, one contiguous block. The product name
		 * and price come before the pay method label and text.
		 */
		public static final int PayInfoPayMethodText=0x7f0c0131;
		public static final int PayInfoPayMethoeLabel=0x7f0c0130;
		public static final int PayInfoProductNameText=0x7f0c012e;
		public static final int PayInfoProductPriceText=0x7f0c012f;
		public static final int PayTimeHintCountText=0x7f0c0155;
		public static final int PhotoSelectView=0x7f0c0139;
		/**
		 * Platform.AppCompat styles hold entries 0x00c9 to 0x00cc. Like the other AppCompat
		 * groups, these are distinct IDs from the Theme_AppCompat and Base_Theme_AppCompat fields,
		 * even where the names differ by only one prefix.
		 */
		public static final int Platform_AppCompat=0x7f0c00c9;
		public static final int Platform_AppCompat_Dialog=0x7f0c00cb;
		public static final int Platform_AppCompat_Light=0x7f0c00ca;
		public static final int Platform_AppCompat_Light_Dialog=0x7f0c00cc;
		public static final int PositionButton=0x7f0c0138;
		public static final int PositionEditCheckbox=0x7f0c0137;
		public static final int PositionEditLabel=0x7f0c0136;
		public static final int PositionEditText=0x7f0c0135;
		public static final int PositionLabelText=0x7f0c0134;
		public static final int RechargeDescText=0x7f0c013b;
		public static final int RechargeTitleText=0x7f0c013a;
		public static final int RollViewDot=0x7f0c00f2;
		/**
		 * RtlOverlay.Widget.AppCompat styles occupy entries 0x00ae to 0x00b9, covering action bar,
		 * popup menu and search view parts. SearchView_MagIcon takes the first entry, 0x00ae.
		 */
		public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem=0x7f0c00b4;
		public static final int RtlOverlay_Widget_AppCompat_ActionButton_CloseMode=0x7f0c00b5;
		public static final int RtlOverlay_Widget_AppCompat_ActionButton_Overflow=0x7f0c00b6;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem=0x7f0c00b7;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup=0x7f0c00b8;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text=0x7f0c00b9;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown=0x7f0c00af;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1=0x7f0c00b1;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2=0x7f0c00b2;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query=0x7f0c00b0;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text=0x7f0c00b3;
		public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon=0x7f0c00ae;
		public static final int ScoreSubmitTagLayout=0x7f0c014c;
		public static final int ScoreSubmitTitleLayout=0x7f0c014b;
		public static final int ScoreTagBtn=0x7f0c0147;
		public static final int SepLineImgView=0x7f0c00f5;
		public static final int SettingBaseText=0x7f0c0132;
		public static final int SettingItemText=0x7f0c0133;
		public static final int SmallTextView=0x7f0c00fa;
		public static final int StaffSelLabelText=0x7f0c012d;
		/**
		 * The public TextAppearance.AppCompat styles are separate from their Base counterparts
		 * above. TextAppearance_AppCompat is 0x7f0c0038 while Base_TextAppearance_AppCompat is
		 * 0x7f0c0098, so the two fields are not interchangeable where a style ID is passed.
		 */
		public static final int TextAppearance_AppCompat=0x7f0c0038;
		public static final int TextAppearance_AppCompat_Body1=0x7f0c0043;
		public static final int TextAppearance_AppCompat_Body2=0x7f0c0042;
		public static final int TextAppearance_AppCompat_Button=0x7f0c004d;
		public static final int TextAppearance_AppCompat_Caption=0x7f0c0044;
		public static final int TextAppearance_AppCompat_Display1=0x7f0c003c;
		public static final int TextAppearance_AppCompat_Display2=0x7f0c003b;
		public static final int TextAppearance_AppCompat_Display3=0x7f0c003a;
		public static final int TextAppearance_AppCompat_Display4=0x7f0c0039;
		public static final int TextAppearance_AppCompat_Headline=0x7f0c003d;
		public static final int TextAppearance_AppCompat_Inverse=0x7f0c0046;
		public static final int TextAppearance_AppCompat_Large=0x7f0c0047;
		public static final int TextAppearance_AppCompat_Large_Inverse=0x7f0c0048;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=0x7f0c0053;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Title=0x7f0c0052;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x7f0c0029;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x7f0c002a;
		public static final int TextAppearance_AppCompat_Medium=0x7f0c0049;
		public static final int TextAppearance_AppCompat_Medium_Inverse=0x7f0c004a;
		public static final int TextAppearance_AppCompat_Menu=0x7f0c0045;
		public static final int TextAppearance_AppCompat_SearchResult_Subtitle=0x7f0c002c;
		public static final int TextAppearance_AppCompat_SearchResult_Title=0x7f0c002b;
		public static final int TextAppearance_AppCompat_Small=0x7f0c004b;
		public static final int TextAppearance_AppCompat_Small_Inverse=0x7f0c004c;
		public static final int TextAppearance_AppCompat_Subhead=0x7f0c0040;
		public static final int TextAppearance_AppCompat_Subhead_Inverse=0x7f0c0041;
		public static final int TextAppearance_AppCompat_Title=0x7f0c003e;
		public static final int TextAppearance_AppCompat_Title_Inverse=0x7f0c003f;
		/**
		 * The action bar and action mode text appearances take some of the lowest entries:
		 * ActionBar_Title is 0x0004 and ActionBar_Subtitle is 0x0005. Their Inverse variants for
		 * ActionMode, however, jump to 0x0055 and 0x0056.
		 */
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=0x7f0c0015;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x7f0c0005;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x7f0c0007;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=0x7f0c0004;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x7f0c0006;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x7f0c0018;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=0x7f0c0056;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=0x7f0c0017;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=0x7f0c0055;
		public static final int TextAppearance_AppCompat_Widget_DropDownItem=0x7f0c0019;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=0x7f0c0027;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=0x7f0c0028;
		public static final int TextAppearance_AppCompat_Widget_Switch=0x7f0c004e;
		public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x7f0c001f;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x7f0c0037;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=0x7f0c0036;
		/**
		 * ThemeOverlay.AppCompat variants, entries 0x00c4 to 0x00c8. The Dark and Light overlays
		 * are ordered differently from their names: Light is 0x00c5 and Dark is 0x00c6.
		 */
		public static final int ThemeOverlay_AppCompat=0x7f0c00c4;
		public static final int ThemeOverlay_AppCompat_ActionBar=0x7f0c00c7;
		public static final int ThemeOverlay_AppCompat_Dark=0x7f0c00c6;
		public static final int ThemeOverlay_AppCompat_Dark_ActionBar=0x7f0c00c8;
		public static final int ThemeOverlay_AppCompat_Light=0x7f0c00c5;
		/**
		 * Theme.AppCompat variants, entries 0x00ba to 0x00c3. This includes the NoActionBar forms
		 * at 0x00bd and 0x00be and the Dialog forms at 0x00c1 and 0x00c2.
		 */
		public static final int Theme_AppCompat=0x7f0c00ba;
		public static final int Theme_AppCompat_CompactMenu=0x7f0c00c3;
		public static final int Theme_AppCompat_Dialog=0x7f0c00c1;
		public static final int Theme_AppCompat_DialogWhenLarge=0x7f0c00bf;
		public static final int Theme_AppCompat_Light=0x7f0c00bb;
		public static final int Theme_AppCompat_Light_DarkActionBar=0x7f0c00bc;
		public static final int Theme_AppCompat_Light_Dialog=0x7f0c00c2;
		public static final int Theme_AppCompat_Light_DialogWhenLarge=0x7f0c00c0;
		public static final int Theme_AppCompat_Light_NoActionBar=0x7f0c00be;
		public static final int Theme_AppCompat_NoActionBar=0x7f0c00bd;
		/**
		 * Despite the Theme_ prefix, Theme_Half_Transparent (0x011a) and Theme_Transparent
		 * (0x0119) sit among the app's own entries. They are not with the Theme_AppCompat entries
		 * between 0x00ba and 0x00c3.
		 */
		public static final int Theme_Half_Transparent=0x7f0c011a;
		public static final int Theme_Transparent=0x7f0c0119;
		public static final int TimezoneDateText=0x7f0c012a;
		public static final int TitleTextView=0x7f0c0103;
		public static final int TopupSelectLabelText=0x7f0c013c;
		public static final int TopupSelectStatusText=0x7f0c013d;
		/**
		 * TopupTypeTextView at 0x015e falls between BalanceExtText at 0x015d and VipcardTextLabel
		 * at 0x015f. It is not next to the other Topup styles at 0x013c and 0x013d.
		 */
		public static final int TopupTypeTextView=0x7f0c015e;
		public static final int UserHotlineText=0x7f0c0114;
		public static final int UserItemText=0x7f0c0113;
		public static final int UserMainTextView=0x7f0c0110;
		public static final int UserSubTextView=0x7f0c0111;
		public static final int UserVTextView=0x7f0c0112;
		/**
		 * The Vipcard styles take three consecutive entries near the top of the range. The label
		 * is 0x015f, the action text 0x0160 and the buy button 0x0161.
		 */
		public static final int VipcardProductBuyBtn=0x7f0c0161;
		public static final int VipcardTextAction=0x7f0c0160;
		public static final int VipcardTextLabel=0x7f0c015f;
		public static final int WalletStatusText=0x7f0c00f7;
		public static final int WebProductExtText=0x7f0c0118;
		public static final int WebProductInfoText=0x7f0c0116;
		public static final int WebProductStatusText=0x7f0c0117;
		/**
		 * Widget_AppCompat_ActionBar holds entry 0x0000, the lowest index in this class, so its
		 * full value equals the bare 0x7f0c prefix. Widget_AppCompat_Light_ActionBar follows at
		 * 0x0001.
		 */
		public static final int Widget_AppCompat_ActionBar=0x7f0c0000;
		public static final int Widget_AppCompat_ActionBar_Solid=0x7f0c0002;
		public static final int Widget_AppCompat_ActionBar_TabBar=0x7f0c000d;
		public static final int Widget_AppCompat_ActionBar_TabText=0x7f0c0011;
		public static final int Widget_AppCompat_ActionBar_TabView=0x7f0c000f;
		public static final int Widget_AppCompat_ActionButton=0x7f0c000a;
		public static final int Widget_AppCompat_ActionButton_CloseMode=0x7f0c000b;
		public static final int Widget_AppCompat_ActionButton_Overflow=0x7f0c000c;
		public static final int Widget_AppCompat_ActionMode=0x7f0c0016;
		public static final int Widget_AppCompat_ActivityChooserView=0x7f0c002f;
		public static final int Widget_AppCompat_AutoCompleteTextView=0x7f0c002d;
		public static final int Widget_AppCompat_CompoundButton_Switch=0x7f0c0033;
		public static final int Widget_AppCompat_DrawerArrowToggle=0x7f0c0012;
		public static final int Widget_AppCompat_DropDownItem_Spinner=0x7f0c001d;
		public static final int Widget_AppCompat_EditText=0x7f0c0032;
		public static final int Widget_AppCompat_Light_ActionBar=0x7f0c0001;
		public static final int Widget_AppCompat_Light_ActionBar_Solid=0x7f0c0003;
		/**
		 * The Light ActionBar Inverse variants, Solid_Inverse 0x004f, TabBar_Inverse 0x0050 and
		 * TabView_Inverse 0x0051, sit well away from their non-Inverse siblings at 0x0003, 0x000e
		 * and 0x0010.
		 */
		public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=0x7f0c004f;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar=0x7f0c000e;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=0x7f0c0050;
		public static final int Widget_AppCompat_Light_ActionBar_TabText=0x7f0c0013;
		public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x7f0c0014;
		public static final int Widget_AppCompat_Light_ActionBar_TabView=0x7f0c0010;
		public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=0x7f0c0051;
		public static final int Widget_AppCompat_Light_ActionButton=0x7f0c0059;
		public static final int Widget_AppCompat_Light_ActionButton_CloseMode=0x7f0c005b;
		public static final int Widget_AppCompat_Light_ActionButton_Overflow=0x7f0c005a;
		public static final int Widget_AppCompat_Light_ActionMode_Inverse=0x7f0c0054;
		public static final int Widget_AppCompat_Light_ActivityChooserView=0x7f0c0030;
		public static final int Widget_AppCompat_Light_AutoCompleteTextView=0x7f0c002e;
		public static final int Widget_AppCompat_Light_DropDownItem_Spinner=0x7f0c0057;
		public static final int Widget_AppCompat_Light_ListPopupWindow=0x7f0c005e;
		public static final int Widget_AppCompat_Light_ListView_DropDown=0x7f0c005d;
		public static final int Widget_AppCompat_Light_PopupMenu=0x7f0c0024;
		public static final int Widget_AppCompat_Light_PopupMenu_Overflow=0x7f0c0022;
		public static final int Widget_AppCompat_Light_SearchView=0x7f0c0058;
		public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=0x7f0c005c;
		public static final int Widget_AppCompat_ListPopupWindow=0x7f0c0020;
		public static final int Widget_AppCompat_ListView_DropDown=0x7f0c001e;
		public static final int Widget_AppCompat_ListView_Menu=0x7f0c0025;
		public static final int Widget_AppCompat_PopupMenu=0x7f0c0023;
		public static final int Widget_AppCompat_PopupMenu_Overflow=0x7f0c0021;
		public static final int Widget_AppCompat_PopupWindow=0x7f0c0026;
		/**
		 * The progress bar entries are reversed relative to their names. Horizontal is 0x0008 and
		 * the plain ProgressBar is 0x0009.
		 */
		public static final int Widget_AppCompat_ProgressBar=0x7f0c0009;
		public static final int Widget_AppCompat_ProgressBar_Horizontal=0x7f0c0008;
		public static final int Widget_AppCompat_SearchView=0x7f0c0031;
		public static final int Widget_AppCompat_Spinner=0x7f0c001a;
		public static final int Widget_AppCompat_Spinner_DropDown=0x7f0c001b;
		public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=0x7f0c001c;
		public static final int Widget_AppCompat_Toolbar=0x7f0c0034;
		public static final int Widget_AppCompat_Toolbar_Button_Navigation=0x7f0c0035;
		/**
		 * XNormalTextView at 0x00f9 sits between NormalTextView (0x00f8) and SmallTextView
		 * (0x00fa), even though alphabetically it is the last field in the class.
		 */
		public static final int XNormalTextView=0x7f0c00f9;
}
