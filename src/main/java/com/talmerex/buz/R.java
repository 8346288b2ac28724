package com.talmerex.buz;

public final class R {
    private R() {
    }

    public  static final  class drawable{
        private  drawable(){}
        public  static final int notification=0x7f070105;
    }
    public  static final  class string{
        private string(){}
        public  static final int app_background_string=0x7f0d002b;
        public  static final int app_name_net_buz=0x7f0d002f;

        public  static final int common_notification_title=0x7f0d0042;
    }
}
