package androidx.cardview;

public final class R
{
    private R() {}
    
    public static final class attr
    {
        public static final int cardBackgroundColor = 2130772429;
        public static final int cardCornerRadius = 2130772430;
        public static final int cardElevation = 2130772431;
        public static final int cardMaxElevation = 2130772432;
        public static final int cardPreventCornerOverlap = 2130772434;
        public static final int cardUseCompatPadding = 2130772433;
        public static final int cardViewStyle = 2130772428;
        public static final int contentPadding = 2130772435;
        public static final int contentPaddingBottom = 2130772439;
        public static final int contentPaddingLeft = 2130772436;
        public static final int contentPaddingRight = 2130772437;
        public static final int contentPaddingTop = 2130772438;
        
        private attr() {}
    }
    
    public static final class color
    {
        public static final int cardview_dark_background = 2131099698;
        public static final int cardview_light_background = 2131099699;
        public static final int cardview_shadow_end_color = 2131099700;
        public static final int cardview_shadow_start_color = 2131099701;
        
        private color() {}
    }
    
    public static final class dimen
    {
        public static final int cardview_compat_inset_shadow = 2131165285;
        public static final int cardview_default_elevation = 2131165286;
        public static final int cardview_default_radius = 2131165287;
        
        private dimen() {}
    }
    
    public static final class style
    {
        public static final int Base_CardView = 2131820567;
        public static final int CardView = 2131820781;
        public static final int CardView_Dark = 2131820782;
        public static final int CardView_Light = 2131820783;
        
        private style() {}
    }
    
    public static final class styleable
    {
        public static final int[] CardView = { 16843071, 16843072, 2130772429, 2130772430, 2130772431, 2130772432, 2130772433, 2130772434, 2130772435, 2130772436, 2130772437, 2130772438, 2130772439 };
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 7;
        public static final int CardView_cardUseCompatPadding = 6;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 12;
        public static final int CardView_contentPaddingLeft = 9;
        public static final int CardView_contentPaddingRight = 10;
        public static final int CardView_contentPaddingTop = 11;
        
        private styleable() {}
    }
}
