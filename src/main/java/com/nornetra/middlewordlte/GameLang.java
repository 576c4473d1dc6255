package com.nornetra.middlewordlte;

/**
 * Shared settings and text, filled per game and language; the constructor sets only ad and link
 * defaults.
 */
public class GameLang {
  // Data which is filled based on game-specific language preferences.
  public String[] language = new String[7];
  public int standard,numlang;

  // Singular for a single puzzle, plural for the puzzle set as a whole.
  public String puzzlelanguage,puzzleset;

  // Text for things that are just titles.
  public String bluebackground, greenbackground, gamename, settings, moregames, congratulations, soundeffects, paused;


  public String removeads;
  public boolean remove;

  // Whether ads should be shown.
  public boolean showads;

  // True while an ad is showing.
  public boolean showingad;

  // The pixel height of the ad banner, if there is one.
  public int bannerheight;

  // True if the banner is on the bottom.
  public boolean banneronbottom;

  // Number of seconds between eligible interstitial ad times.
  public int interstitialdelay;

  // Maximum number of interstitials that will be show in a single session.
  public int maxinterstitials;

  // Game URLs.
  public String url, privurl;

  public boolean backbutton;

  /**
   * Defaults: ads on, banner height 0 at the bottom, and at most 5 interstitials, 45 seconds
   * apart.
   */
  public GameLang() {
    showads = true;
    showingad = false;

    bannerheight = 0;
    banneronbottom = true;

    interstitialdelay = 45;

    maxinterstitials = 5;

    url = "http://www.gamesite.example";
    privurl = "http://www.gamesite.example/privacy/";
    backbutton = false;
  }
}
