package com.fenrora.yy.resources;

public final class R {
  private R() {
  }

  public static final class style {
    private style() {
    }

    public static final int tortemex_license_dlg = 2131624303;
  }

  public static final class layout {
    private layout() {
    }

    public static final int tortemex_license = 2131361856;

    public static final int tortemex_license_webview = 2131361857;
  }

  public static final class id {
    private id() {
    }

    public static final int back = 2131165246;

    public static final int bottom = 2131165249;

    public static final int desc = 2131165275;

    public static final int dlg = 2131165278;

    public static final int no = 2131165396;

    public static final int title = 2131165463;

    public static final int webView = 2131165501;

    public static final int yes = 2131165507;
  }
}
