/*
 * Shows the app's main menu on a full-screen canvas, with optional top and bottom banners drawn by
 * DisplayScroll. buildMenu picks one of four item lists and records its choice in two static
 * flags, and activateItem reads those flags to turn an index into a screen or action, so buildMenu
 * must run before any selection. Touch input goes through the ScrollableList's own selectedIndex,
 * while keys move this class's selectedIndex across the items plus two banner positions. A
 * one-second Timer task, started by the constructor and showNotify and stopped by hideNotify,
 * drives onTick, which refreshes the banners and repaints.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.DisplayScroll;

// Main menu canvas

public final class MainMenuCanvas extends Canvas {

	/**
	 * Owner used by the menu's reset action and, when banners are off, to show the exit screen.
	 */
	private StartMidlet midlet;

	/**
	 * Set once in the constructor and passed to menu.setItems as the list's layout width;
	 * screenHeight is used the same way.
	 */
	public static int screenWidth;

	public static int screenHeight;

	/**
	 * Set by buildMenu and read by activateItem; together with hasRemoveAds it picks which
	 * index-to-action mapping applies, so both must match the list last given to menu.
	 */
	private static boolean hasCustomItem = false;
	private static boolean hasRemoveAds = false;

	/**
	 * Non-null only while a refresh task is scheduled; startTimer and stopTimer keep that rule.
	 */
	private Timer timer;
	/**
	 * Ticks since the last banner refresh, reset to 0 when it reaches DisplayScroll's interval.
	 */
	private int counter = 0;
	/**
	 * Handles touch selection and drawing; its selectedIndex is separate from the key-driven
	 * selectedIndex field.
	 */
	private ScrollableList menu;

	/**
	 * Set only by buildMenu; the key handlers read its length, so they need buildMenu to have run
	 * first.
	 */
	private String[] menuItems;
	/**
	 * Key-driven position: 0 to length-1 are menu items, length stands for the bottom banner and
	 * length+1 for the top banner.
	 */
	private byte selectedIndex;
	/**
	 * Set to 0 by computeLayout and recomputed by sizeChanged.
	 */
	private byte scrollOffset;
	/**
	 * Index of the first item in the visible window during key navigation; only keyPressed moves
	 * it.
	 */
	private int topIndex = 0;

	private int headerHeight;
	private int availableHeight;
	/**
	 * Rows that fit between header and footer, computed by computeLayout.
	 */
	private byte visibleItems;

	/**
	 * One help screen reused for three different texts; each action sets its text before showing
	 * it.
	 */
	private HelpCanvas infoScreen;

	// set after a tap on the bottom or top banner, a second tap activates it
	private boolean bottomPressed;
	/**
	 * Cleared whenever a release lands in the other banner or outside both, so only two releases
	 * in a row on the same banner activate it.
	 */
	private boolean topPressed;

	/**
	 * computeLayout runs before the size fields are stored because it reads getHeight itself, and
	 * the timer is started here so banners refresh even before the first showNotify.
	 */
	public MainMenuCanvas(StartMidlet midlet) {
		setFullScreenMode(true);
		computeLayout();
		this.midlet = midlet;
		infoScreen = new HelpCanvas(this);
		screenWidth = getWidth();
		screenHeight = getHeight();
		menu = new ScrollableList();
		startTimer();
	}

	/**
	 * Runs on each timer tick; with a refresh interval of 30, the banners refresh on the 30th tick
	 * and the count starts again from 0.
	 */
	public final void onTick() {
		counter++;
		System.out
				.println(">>>>>>>>>>>>>>>>>>>MainMenuaddCounter>>>>" + counter);
		if (counter >= DisplayScroll.getRefreshInterval()) {
			DisplayScroll.refreshBanners();
			counter = 0;
		}
		// serviceRepaints makes the requested paint finish before the tick returns, so ticks
		// cannot pile up unpainted frames.
		repaint();
		serviceRepaints();

	}

	public final void startTimer() {

		// Only a new timer gets the task, so the constructor's start and showNotify's start
		// schedule it once. The task starts with no delay and repeats every 1000 ms.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new ScreenRefreshTask(this), 0, 1000);
		}
	}

	/**
	 * A cancelled Timer cannot schedule again, so the field is nulled so that the next startTimer
	 * builds a new one.
	 */
	public final void stopTimer() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Worked example: with AppUtils.headerHeight 40 and titleFontHeight 20 on a 640-pixel screen,
	 * headerHeight is 50, availableHeight is 640 - (50 + 5 + 20) = 565, and visibleItems is 565 /
	 * 25 = 22.
	 */
	public final void computeLayout() {
		setFullScreenMode(true);
		headerHeight = AppUtils.headerHeight + 10;

		int footerHeight = 5; // padding

		availableHeight = getHeight() - (headerHeight + footerHeight + AppUtils.titleFontHeight);
		// Each row takes the title font height plus the 5-pixel padding; the result is truncated
		// to a byte.
		visibleItems = (byte) (availableHeight / (AppUtils.titleFontHeight + footerHeight));
		
		System.out.println("no. of vertical items: "+visibleItems);
		scrollOffset = 0;

	}

	/**
	 * The lists depend only on the custom item and Remove Ads checks; both halves of the banner
	 * test build the same four lists. They hold 9, 10, 10 or 11 items, with the custom label at
	 * index 6 and Remove Ads at index 6 or 7.
	 */
	public final void buildMenu() {

		if (DisplayScroll.areBannersEnabled()) {

			if (!DisplayScroll.hasCustomMenuItem()) {
				// CUSTOM BUTTON IS NOT PRESENT

				if (DisplayScroll.isRemoveAdsEnabled()) {
					// These flags must be set together with the list, since activateItem shifts
					// every index from 6 upward according to them.
					hasCustomItem = false;
					hasRemoveAds = true;
					// Remove Ads button is shown
					String[] items = { "History", "Log Entry", "Graph",
							"Weight Status", "Suggested Tips", "My Details",
							"Remove Ads", "About", "Help", "Exit" };
					System.out.println("OK---- 1--------------");
					menuItems = items;
					menu.setItems(menuItems, screenWidth, screenHeight);

				} else if (!DisplayScroll.isRemoveAdsEnabled()) {
					hasCustomItem = false;
					hasRemoveAds = false;
					// Remove ads not shown
					String[] items = { "History", "Log Entry", "Graph",
							"Weight Status", "Suggested Tips", "My Details",
							"About", "Help", "Exit" };
					System.out.println("OK--- 2--------------");
					menuItems = items;
					menu.setItems(menuItems, screenWidth, screenHeight);
				}

			} else if (DisplayScroll.hasCustomMenuItem()) {

				if (DisplayScroll.isRemoveAdsEnabled()) {
					hasCustomItem = true;
					hasRemoveAds = true;
					// The custom entry's label comes from DisplayScroll at run time and sits right
					// after My Details.
					String[] items = { "History", "Log Entry", "Graph",
							"Weight Status", "Suggested Tips", "My Details",
							DisplayScroll.getCustomMenuItemLabel(), "Remove Ads", "About", "Help",
							"Exit" };
					System.out.println("OK--- 3--------------");
					menuItems = items;
					menu.setItems(menuItems, screenWidth, screenHeight);

				} else if (!DisplayScroll.isRemoveAdsEnabled()) {
					hasCustomItem = true;
					hasRemoveAds = false;
					String[] items = { "History", "Log Entry", "Graph",
							"Weight Status", "Suggested Tips", "My Details",
							DisplayScroll.getCustomMenuItemLabel(), "About", "Help", "Exit" };
					System.out.println("OK--- 4--------------");
					menuItems = items;
					menu.setItems(menuItems, screenWidth, screenHeight);
				}
			}

		} else if (!DisplayScroll.areBannersEnabled()) {
			if (!DisplayScroll.hasCustomMenuItem()) {

				if (DisplayScroll.isRemoveAdsEnabled()) {
					hasCustomItem = false;
					hasRemoveAds = true;
					// Remove Ads button is shown
					String[] items = { "History", "Log Entry", "Graph",
							"Weight Status", "Suggested Tips", "My Details",
							"Remove Ads", "About", "Help", "Exit" };
					System.out.println("OK---- 1--------------");
					menuItems = items;
					menu.setItems(menuItems, screenWidth, screenHeight);

				} else if (!DisplayScroll.isRemoveAdsEnabled()) {
					hasCustomItem = false;
					hasRemoveAds = false;
					// Remove ads not shown
					String[] items = { "History", "Log Entry", "Graph",
							"Weight Status", "Suggested Tips", "My Details",
							"About", "Help", "Exit" };
					System.out.println("OK--- 2--------------");
					menuItems = items;
					menu.setItems(menuItems, screenWidth, screenHeight);
				}

			} else if (DisplayScroll.hasCustomMenuItem()) {

				if (DisplayScroll.isRemoveAdsEnabled()) {
					hasCustomItem = true;
					hasRemoveAds = true;
					String[] items = { "History", "Log Entry", "Graph",
							"Weight Status", "Suggested Tips", "My Details",
							DisplayScroll.getCustomMenuItemLabel(), "Remove Ads", "About", "Help",
							"Exit" };
					System.out.println("OK--- 3--------------");
					menuItems = items;
					menu.setItems(menuItems, screenWidth, screenHeight);

				} else if (!DisplayScroll.isRemoveAdsEnabled()) {
					hasCustomItem = true;
					hasRemoveAds = false;
					String[] items = { "History", "Log Entry", "Graph",
							"Weight Status", "Suggested Tips", "My Details",
							DisplayScroll.getCustomMenuItemLabel(), "About", "Help", "Exit" };
					System.out.println("OK--- 4--------------");
					menuItems = items;
					menu.setItems(menuItems, screenWidth, screenHeight);
				}
			}
		}
	}

	/**
	 * Set by paint when the rotate message is shown; the pointer handlers ignore input while it is
	 * true, but keyPressed does not check it.
	 */
	private boolean wrongOrientation = false;

	/**
	 * The message is shown only when neither dimension matches and the model is "J205": a 640x360
	 * screen gets it, while 360x600 does not, because the width already matches.
	 */
	public final void paint(Graphics g) {

		if (getWidth() != 360 && getHeight() != 640
				&& DisplayScroll.getDeviceModel().equals("J205")) {
			wrongOrientation = true;

			g.setColor(0x00000000);
			g
					.fillRect(0, 0, getWidth(),
							getHeight());
			g.setColor(0x00FFFFFF);
			g
					.drawString("This application does not", getWidth() / 2,
							(getHeight() / 2), Graphics.HCENTER | Graphics.BASELINE);

			// The four message lines are stacked one, two and three labelFont heights below the
			// centre.
			g.drawString(" support Landscape mode.", getWidth() / 2,
					getHeight() / 2 + AppUtils.labelFont.getHeight(),
					Graphics.HCENTER | Graphics.BASELINE);
			g
					.drawString("Please shift your device", getWidth() / 2,
							getHeight() / 2 + (AppUtils.labelFont.getHeight() << 1),
							Graphics.HCENTER | Graphics.BASELINE);

			g
					.drawString(" to Portrait mode.", getWidth() / 2,
							getHeight() / 2 + (AppUtils.labelFont.getHeight() * 3),
							Graphics.HCENTER | Graphics.BASELINE);
			return;

		}

		// Normal path: white background, header, then banners and the menu on top.
		wrongOrientation = false;
		g.setColor(0x00FFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		AppUtils.drawHeader(g, getWidth());

		g.setFont(AppUtils.titleFont);

		// The full-screen clip is reset before banners and list are drawn so an earlier clip
		// cannot cut them off.
		g.setClip(0, 0, getWidth(), getHeight());
		DisplayScroll.setLayout(getWidth(),
				getHeight(), 2,
				(getHeight() - 3));

		if (DisplayScroll.areBannersEnabled()) {
			// Banners shorter than 30 pixels are raised to 30; the touch handlers use the same
			// heights, so this also sets the minimum size of the banner tap zones.
			if (DisplayScroll.getTopBannerHeight() <= 30) {

				DisplayScroll.setTopBannerSize(
						DisplayScroll.getTopBannerWidth(), 30);
			}

			if (DisplayScroll.getBottomBannerHeight() <= 30) {

				DisplayScroll.setBottomBannerSize(
						DisplayScroll.getBottomBannerWidth(), 30);
			}

			// The menu is painted last, so it draws over any banner area it overlaps.
			DisplayScroll.paintBottomBanner(g);
			DisplayScroll.paintTopBanner(g);

		}

		menu.paint(g);

	}

	/**
	 * Maps an index to an action using the layout recorded by buildMenu. Indices 0 to 5 are the
	 * same in all four layouts; from 6 on, each layout shifts. With Remove Ads and no custom item:
	 * 6 flushes the cache, 7 resets the midlet, 8 shows the features help, 9 exits. An index past
	 * the last item, such as the banner positions from keyPressed, matches no branch and does
	 * nothing. The banner-enabled and banner-disabled halves are identical.
	 */
	private void activateItem(int sel) {

		if (DisplayScroll.areBannersEnabled()) {

			if (!hasCustomItem) {

				if (hasRemoveAds) {
					System.out.println("OK---- 1--------------");
					if (sel == 0) {

						// Each visit builds a fresh screen with this canvas as its parent; the
						// local is dropped and a collection requested, while the display keeps the
						// screen alive.
						WeightLogCanvas logCanvas = new WeightLogCanvas(this);
						AppUtils.display.setCurrent(logCanvas);
						logCanvas = null;
						System.gc();

					} else if (sel == 1) {

						WeightEntryCanvas entryCanvas = new WeightEntryCanvas(this);
						AppUtils.display.setCurrent(entryCanvas);
						entryCanvas = null;
						System.gc();

					} else if (sel == 2) {
						// Call Graph Canvas
						WeightChartCanvas chartCanvas = new WeightChartCanvas(this);
						AppUtils.display.setCurrent(chartCanvas);
						chartCanvas = null;
						System.gc();

					} else if (sel == 3) {

						// setText must come before setCurrent so the shared help screen shows the
						// new text on its first paint.
						infoScreen.setText(HelpTexts.bmiCategories);
						AppUtils.display.setCurrent(infoScreen);

					} else if (sel == 4) {
						infoScreen.setText(HelpTexts.weightTips);
						AppUtils.display.setCurrent(infoScreen);
					}

					else if (sel == 5) {

						PersonalDetailsCanvas detailsCanvas = new PersonalDetailsCanvas(this);
						AppUtils.display.setCurrent(detailsCanvas);
						detailsCanvas = null;

					}

					else if (sel == 6) {
						StartMidlet.flushCache();

					} else if (sel == 7) {

						midlet.resetState();

					} else if (sel == 8) {

						infoScreen.setText(HelpTexts.appFeatures);
						AppUtils.display.setCurrent(infoScreen);
					} else if (sel == 9) {

						// Exit goes through DisplayScroll.showScreen when banners are on,
						// otherwise straight to the midlet's display.
						if (DisplayScroll.areBannersEnabled()) {
							DisplayScroll.showScreen(DisplayScroll.getExitScreen());
						}

						if (!DisplayScroll.areBannersEnabled()) {
							midlet.display.setCurrent(DisplayScroll
									.getExitScreen());
						}
					}

				} else if (!hasRemoveAds) {

					// Without Remove Ads every later index moves up by one: 6 resets, 7 shows the
					// features help, 8 exits.
					System.out.println("Enter into APPBUTTON FALSE===========");
					System.out.println("OK--- 2--------------");

					if (sel == 0) {

						WeightLogCanvas logCanvas = new WeightLogCanvas(this);
						AppUtils.display.setCurrent(logCanvas);
						logCanvas = null;
						System.gc();

					} else if (sel == 1) {

						WeightEntryCanvas entryCanvas = new WeightEntryCanvas(this);
						AppUtils.display.setCurrent(entryCanvas);
						entryCanvas = null;
						System.gc();

					} else if (sel == 2) {
						// Call Graph Canvas
						WeightChartCanvas chartCanvas = new WeightChartCanvas(this);
						AppUtils.display.setCurrent(chartCanvas);
						chartCanvas = null;
						System.gc();

					} else if (sel == 3) {

						infoScreen.setText(HelpTexts.bmiCategories);
						AppUtils.display.setCurrent(infoScreen);

					} else if (sel == 4) {
						infoScreen.setText(HelpTexts.weightTips);
						AppUtils.display.setCurrent(infoScreen);
					}

					else if (sel == 5) {

						PersonalDetailsCanvas detailsCanvas = new PersonalDetailsCanvas(this);
						AppUtils.display.setCurrent(detailsCanvas);
						detailsCanvas = null;

					}

					else if (sel == 6) {

						midlet.resetState();

					} else if (sel == 7) {

						infoScreen.setText(HelpTexts.appFeatures);
						AppUtils.display.setCurrent(infoScreen);

					} else if (sel == 8) {

						if (DisplayScroll.areBannersEnabled()) {
							DisplayScroll.showScreen(DisplayScroll.getExitScreen());
						}

						if (!DisplayScroll.areBannersEnabled()) {
							midlet.display.setCurrent(DisplayScroll
									.getExitScreen());
						}
					}

				}

			} else if (hasCustomItem) {

				// Custom item and Remove Ads: 6 opens the custom item, 7 flushes the cache, 8
				// resets, 9 shows the features help, 10 exits.
				if (hasRemoveAds) {
					System.out.println("OK--- 3--------------");
					if (sel == 0) {

						WeightLogCanvas logCanvas = new WeightLogCanvas(this);
						AppUtils.display.setCurrent(logCanvas);
						logCanvas = null;
						System.gc();

					} else if (sel == 1) {

						WeightEntryCanvas entryCanvas = new WeightEntryCanvas(this);
						AppUtils.display.setCurrent(entryCanvas);
						entryCanvas = null;
						System.gc();

					} else if (sel == 2) {
						// Call Graph Canvas
						WeightChartCanvas chartCanvas = new WeightChartCanvas(this);
						AppUtils.display.setCurrent(chartCanvas);
						chartCanvas = null;
						System.gc();

					} else if (sel == 3) {

						infoScreen.setText(HelpTexts.bmiCategories);
						AppUtils.display.setCurrent(infoScreen);

					} else if (sel == 4) {
						infoScreen.setText(HelpTexts.weightTips);
						AppUtils.display.setCurrent(infoScreen);
					}

					else if (sel == 5) {

						PersonalDetailsCanvas detailsCanvas = new PersonalDetailsCanvas(this);
						AppUtils.display.setCurrent(detailsCanvas);
						detailsCanvas = null;

					}

					else if (sel == 6) {

						DisplayScroll.openCustomItem();

					} else if (sel == 7) {

						StartMidlet.flushCache();

					} else if (sel == 8) {

						midlet.resetState();

					} else if (sel == 9) {

						infoScreen.setText(HelpTexts.appFeatures);
						AppUtils.display.setCurrent(infoScreen);
					} else if (sel == 10) {

						if (DisplayScroll.areBannersEnabled()) {
							DisplayScroll.showScreen(DisplayScroll.getExitScreen());
						}

						if (!DisplayScroll.areBannersEnabled()) {
							midlet.display.setCurrent(DisplayScroll
									.getExitScreen());
						}
					}

				} else if (!hasRemoveAds) {

					// Custom item only: 6 opens it, 7 resets, 8 shows the features help, 9 exits.
					System.out.println("OK--- 4--------------");

					if (sel == 0) {

						WeightLogCanvas logCanvas = new WeightLogCanvas(this);
						AppUtils.display.setCurrent(logCanvas);
						logCanvas = null;
						System.gc();

					} else if (sel == 1) {

						WeightEntryCanvas entryCanvas = new WeightEntryCanvas(this);
						AppUtils.display.setCurrent(entryCanvas);
						entryCanvas = null;
						System.gc();

					} else if (sel == 2) {
						// Call Graph Canvas
						WeightChartCanvas chartCanvas = new WeightChartCanvas(this);
						AppUtils.display.setCurrent(chartCanvas);
						chartCanvas = null;
						System.gc();

					} else if (sel == 3) {

						infoScreen.setText(HelpTexts.bmiCategories);
						AppUtils.display.setCurrent(infoScreen);

					} else if (sel == 4) {
						infoScreen.setText(HelpTexts.weightTips);
						AppUtils.display.setCurrent(infoScreen);
					}

					else if (sel == 5) {

						PersonalDetailsCanvas detailsCanvas = new PersonalDetailsCanvas(this);
						AppUtils.display.setCurrent(detailsCanvas);
						detailsCanvas = null;

					}

					else if (sel == 6) {

						DisplayScroll.openCustomItem();

					} else if (sel == 7) {

						midlet.resetState();

					} else if (sel == 8) {

						infoScreen.setText(HelpTexts.appFeatures);
						AppUtils.display.setCurrent(infoScreen);

					} else if (sel == 9) {

						if (DisplayScroll.areBannersEnabled()) {
							DisplayScroll.showScreen(DisplayScroll.getExitScreen());
						}

						if (!DisplayScroll.areBannersEnabled()) {
							midlet.display.setCurrent(DisplayScroll
									.getExitScreen());
						}
					}
				}
			}

		} else if (!DisplayScroll.areBannersEnabled()) {

			if (!hasCustomItem) {

				if (hasRemoveAds) {
					System.out.println("OK---- 1--------------");
					if (sel == 0) {

						WeightLogCanvas logCanvas = new WeightLogCanvas(this);
						AppUtils.display.setCurrent(logCanvas);
						logCanvas = null;
						System.gc();

					} else if (sel == 1) {

						WeightEntryCanvas entryCanvas = new WeightEntryCanvas(this);
						AppUtils.display.setCurrent(entryCanvas);
						entryCanvas = null;
						System.gc();

					} else if (sel == 2) {
						// Call Graph Canvas
						WeightChartCanvas chartCanvas = new WeightChartCanvas(this);
						AppUtils.display.setCurrent(chartCanvas);
						chartCanvas = null;
						System.gc();

					} else if (sel == 3) {

						infoScreen.setText(HelpTexts.bmiCategories);
						AppUtils.display.setCurrent(infoScreen);

					} else if (sel == 4) {
						infoScreen.setText(HelpTexts.weightTips);
						AppUtils.display.setCurrent(infoScreen);
					}

					else if (sel == 5) {

						PersonalDetailsCanvas detailsCanvas = new PersonalDetailsCanvas(this);
						AppUtils.display.setCurrent(detailsCanvas);
						detailsCanvas = null;

					}

					else if (sel == 6) {
						StartMidlet.flushCache();

					} else if (sel == 7) {

						midlet.resetState();

					} else if (sel == 8) {

						infoScreen.setText(HelpTexts.appFeatures);
						AppUtils.display.setCurrent(infoScreen);
					} else if (sel == 9) {

						if (DisplayScroll.areBannersEnabled()) {
							DisplayScroll.showScreen(DisplayScroll.getExitScreen());
						}

						if (!DisplayScroll.areBannersEnabled()) {
							midlet.display.setCurrent(DisplayScroll
									.getExitScreen());
						}
					}

				} else if (!hasRemoveAds) {

					System.out.println("OK--- 2--------------");

					if (sel == 0) {

						WeightLogCanvas logCanvas = new WeightLogCanvas(this);
						AppUtils.display.setCurrent(logCanvas);
						logCanvas = null;
						System.gc();

					} else if (sel == 1) {

						WeightEntryCanvas entryCanvas = new WeightEntryCanvas(this);
						AppUtils.display.setCurrent(entryCanvas);
						entryCanvas = null;
						System.gc();

					} else if (sel == 2) {
						// Call Graph Canvas
						WeightChartCanvas chartCanvas = new WeightChartCanvas(this);
						AppUtils.display.setCurrent(chartCanvas);
						chartCanvas = null;
						System.gc();

					} else if (sel == 3) {

						infoScreen.setText(HelpTexts.bmiCategories);
						AppUtils.display.setCurrent(infoScreen);

					} else if (sel == 4) {
						infoScreen.setText(HelpTexts.weightTips);
						AppUtils.display.setCurrent(infoScreen);
					}

					else if (sel == 5) {

						PersonalDetailsCanvas detailsCanvas = new PersonalDetailsCanvas(this);
						AppUtils.display.setCurrent(detailsCanvas);
						detailsCanvas = null;

					}

					else if (sel == 6) {

						midlet.resetState();

					} else if (sel == 7) {

						infoScreen.setText(HelpTexts.appFeatures);
						AppUtils.display.setCurrent(infoScreen);

					} else if (sel == 8) {

						if (DisplayScroll.areBannersEnabled()) {
							DisplayScroll.showScreen(DisplayScroll.getExitScreen());
						}

						if (!DisplayScroll.areBannersEnabled()) {
							midlet.display.setCurrent(DisplayScroll
									.getExitScreen());
						}
					}

				}

			} else if (hasCustomItem) {

				if (hasRemoveAds) {
					System.out.println("OK--- 3--------------");
					if (sel == 0) {

						WeightLogCanvas logCanvas = new WeightLogCanvas(this);
						AppUtils.display.setCurrent(logCanvas);
						logCanvas = null;
						System.gc();

					} else if (sel == 1) {

						WeightEntryCanvas entryCanvas = new WeightEntryCanvas(this);
						AppUtils.display.setCurrent(entryCanvas);
						entryCanvas = null;
						System.gc();

					} else if (sel == 2) {
						// Call Graph Canvas
						WeightChartCanvas chartCanvas = new WeightChartCanvas(this);
						AppUtils.display.setCurrent(chartCanvas);
						chartCanvas = null;
						System.gc();

					} else if (sel == 3) {

						infoScreen.setText(HelpTexts.bmiCategories);
						AppUtils.display.setCurrent(infoScreen);

					} else if (sel == 4) {
						infoScreen.setText(HelpTexts.weightTips);
						AppUtils.display.setCurrent(infoScreen);
					}

					else if (sel == 5) {

						PersonalDetailsCanvas detailsCanvas = new PersonalDetailsCanvas(this);
						AppUtils.display.setCurrent(detailsCanvas);
						detailsCanvas = null;

					}

					else if (sel == 6) {

						DisplayScroll.openCustomItem();

					} else if (sel == 7) {

						StartMidlet.flushCache();

					} else if (sel == 8) {

						midlet.resetState();

					} else if (sel == 9) {

						infoScreen.setText(HelpTexts.appFeatures);
						AppUtils.display.setCurrent(infoScreen);
					} else if (sel == 10) {

						if (DisplayScroll.areBannersEnabled()) {
							DisplayScroll.showScreen(DisplayScroll.getExitScreen());
						}

						if (!DisplayScroll.areBannersEnabled()) {
							midlet.display.setCurrent(DisplayScroll
									.getExitScreen());
						}
					}

				} else if (!hasRemoveAds) {

					System.out.println("OK--- 4--------------");

					if (sel == 0) {

						WeightLogCanvas logCanvas = new WeightLogCanvas(this);
						AppUtils.display.setCurrent(logCanvas);
						logCanvas = null;
						System.gc();

					} else if (sel == 1) {

						WeightEntryCanvas entryCanvas = new WeightEntryCanvas(this);
						AppUtils.display.setCurrent(entryCanvas);
						entryCanvas = null;
						System.gc();

					} else if (sel == 2) {
						// Call Graph Canvas
						WeightChartCanvas chartCanvas = new WeightChartCanvas(this);
						AppUtils.display.setCurrent(chartCanvas);
						chartCanvas = null;
						System.gc();

					} else if (sel == 3) {

						infoScreen.setText(HelpTexts.bmiCategories);
						AppUtils.display.setCurrent(infoScreen);

					} else if (sel == 4) {
						infoScreen.setText(HelpTexts.weightTips);
						AppUtils.display.setCurrent(infoScreen);
					}

					else if (sel == 5) {

						PersonalDetailsCanvas detailsCanvas = new PersonalDetailsCanvas(this);
						AppUtils.display.setCurrent(detailsCanvas);
						detailsCanvas = null;

					}

					else if (sel == 6) {

						DisplayScroll.openCustomItem();

					} else if (sel == 7) {

						midlet.resetState();

					} else if (sel == 8) {

						infoScreen.setText(HelpTexts.appFeatures);
						AppUtils.display.setCurrent(infoScreen);

					} else if (sel == 9) {

						if (DisplayScroll.areBannersEnabled()) {
							DisplayScroll.showScreen(DisplayScroll.getExitScreen());
						}

						if (!DisplayScroll.areBannersEnabled()) {
							midlet.display.setCurrent(DisplayScroll
									.getExitScreen());
						}
					}
				}
			}

		}

	}

	/**
	 * Banner focus is cleared first and set again only while the finger is inside an existing
	 * banner's zone. The bottom zone lies strictly between height - bannerHeight - 3 and height -
	 * 3: on a 640-pixel screen with a 30-pixel banner, that is y from 608 to 636. The list scrolls
	 * whatever the zone.
	 */
	public final void pointerDragged(int x, int y) {
		if (wrongOrientation)
			return;

		DisplayScroll.setTopBannerFocused(false);
		DisplayScroll.setBottomBannerFocused(false);
		if (x > 0 && x < getWidth() && y > 0
				&& y < DisplayScroll.getTopBannerHeight()) {

			if (DisplayScroll.areBannersEnabled()) {
				if (DisplayScroll.hasTopBanner()) {

					DisplayScroll.setTopBannerFocused(true);

				}
			}
		} else if (x > 0
				&& x < getWidth()
				&& y > (getHeight()
						- DisplayScroll.getBottomBannerHeight() - 3)
				&& y < (getHeight()) - 3) {

			if (DisplayScroll.areBannersEnabled()) {
				if (DisplayScroll.hasBottomBanner()) {
					DisplayScroll.setBottomBannerFocused(true);
				}
			}
		}
		menu.scrollTo(y);
		repaint();
	}

	/**
	 * Lets the list resolve the touched item, and then runs the banner tap logic on the same
	 * release.
	 */
	public final void pointerReleased(int x, int y) {
		if (wrongOrientation)
			return;

		menu.dragAt(x, y);
		System.out.println("SELECTED INDEX IS -----//" + menu.selectedIndex);

		// Any release in the top 50 pixels cancels item activation, whatever the top banner's
		// actual height.
		if (y > 0 && y < 50) {
			menu.selectedIndex = -1;
		}
		if (menu.selectedIndex >= 0) {
			if (menu.selectedIndex >= 0)
				activateItem(menu.selectedIndex);
		}
		System.out.println("SELECTED INDEX IS 1111------------//"
				+ menu.selectedIndex);

		// First release on a banner only arms its flag; a second release on the same banner
		// activates it.
		if (x > 0 && x < getWidth() && y > 0
				&& y < DisplayScroll.getTopBannerHeight()) {

			if (DisplayScroll.areBannersEnabled()) {
				if (DisplayScroll.hasTopBanner()) {

					if (topPressed) {
						DisplayScroll.activateTopBanner();
					}
					topPressed = true;
					bottomPressed = false;
					DisplayScroll.setBottomBannerFocused(false);
				}
			}
		} else if (x > 0
				&& x < getWidth()
				&& y > (getHeight()
						- DisplayScroll.getBottomBannerHeight() - 3)
				&& y < (getHeight()) - 3) {

			if (DisplayScroll.areBannersEnabled()) {
				if (DisplayScroll.hasBottomBanner()) {

					if (bottomPressed) {
						DisplayScroll.activateBottomBanner();
					}
					bottomPressed = true;
					topPressed = false;
					DisplayScroll.setTopBannerFocused(false);
				}
			}
		} else {
			bottomPressed = false;
			topPressed = false;
		}
		// Moves the list's pointer position off-screen, presumably so no row stays drawn as
		// pressed.
		menu.pointerX = -100;
		repaint();

	}

	/**
	 * Focuses the banner under the touch, or clears both when the touch is outside them, then
	 * passes the press to the list.
	 */
	public final void pointerPressed(int x, int y) {
		if (wrongOrientation)
			return;

		if (x > 0 && x < getWidth() && y > 0
				&& y < DisplayScroll.getTopBannerHeight()) {
			// top banner
			if (DisplayScroll.areBannersEnabled()) {
				if (DisplayScroll.hasTopBanner()) {
					DisplayScroll.setTopBannerFocused(true);
				}
			}
		} else if (x > 0
				&& x < getWidth()
				&& y > (getHeight()
						- DisplayScroll.getBottomBannerHeight() - 3)
				&& y < (getHeight()) - 3) {

			if (DisplayScroll.areBannersEnabled()) {
				if (DisplayScroll.hasBottomBanner()) {
					DisplayScroll.setBottomBannerFocused(true);
				}
			}
		} else {
			DisplayScroll.setTopBannerFocused(false);
			DisplayScroll.setBottomBannerFocused(false);
		}
		menu.pressAt(x, y);
		repaint();
	}

	/**
	 * Only these four key codes are handled; any other key just repaints.
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {

		// Codes -6, -5 and the 5 key activate the key-selected item, then the focused banner; at a
		// banner position the item call matches no index, so only the banner acts.
		case -6:
		case -5:
		case Canvas.KEY_NUM5:
			activateItem(selectedIndex);
			if (DisplayScroll.isTopBannerFocused()) {
				if (DisplayScroll.hasTopBanner()) {
					System.out.println("--------TOP HIT----");
					DisplayScroll.activateTopBanner();
				}
			} else if (DisplayScroll.isBottomBannerFocused()) {
				if (DisplayScroll.hasBottomBanner()) {
					System.out.println("----------BOTTOM HIT---");
					DisplayScroll.activateBottomBanner();
				}
			}

			break;
		// With banners, positions cycle through the items, then the bottom banner (length), then
		// the top banner (length+1). Example with 10 items: moving up from 0 gives -1, which wraps
		// to 11, the top banner; if there is no top banner but a bottom one, the bottom banner
		// gets focus while the index stays 11; with neither banner, the index falls back to the
		// last item, 9.
		case -1:
			System.out.println("UP KEY===========");
			if (DisplayScroll.areBannersEnabled()) {

				// Leaving the bottom banner position first moves the window back to the last page
				// so the last item is in view.
				if (selectedIndex == menuItems.length) {
					if (menuItems.length <= visibleItems) {
						topIndex = 0;
					} else {
						topIndex = menuItems.length - visibleItems;

					}
				}

				selectedIndex--;

				if (selectedIndex < 0) {
					if (menuItems.length <= visibleItems) {
						selectedIndex = (byte) ((menuItems.length) + 1);
						topIndex = 0;
					} else {
						selectedIndex = (byte) ((menuItems.length) + 1);
						topIndex = menuItems.length - visibleItems;
					}
				}

				// Scrolls the window up one row when the selection moves above it.
				if (selectedIndex < topIndex) {
					if (topIndex > 0) {
						topIndex--;
					}
				}

				if (selectedIndex == menuItems.length + 1) {
					if (DisplayScroll.hasTopBanner()) {
						if (!DisplayScroll.isTopBannerFocused()) {
							DisplayScroll.setTopBannerFocused(true);
							DisplayScroll.setBottomBannerFocused(false);
						}
					} else if (DisplayScroll.hasBottomBanner()) {
						DisplayScroll.setTopBannerFocused(false);
						DisplayScroll.setBottomBannerFocused(true);
					} else {
						DisplayScroll.setTopBannerFocused(false);
						DisplayScroll.setBottomBannerFocused(false);
						if (menuItems.length <= visibleItems) {
							selectedIndex = (byte) ((menuItems.length) - 1);
							topIndex = 0;
						} else {
							selectedIndex = (byte) ((menuItems.length) - 1);
							topIndex = menuItems.length - visibleItems;

						}
					}
				} else if (selectedIndex == menuItems.length) {
					// bottom banner
					if (DisplayScroll.hasBottomBanner()) {
						if (!DisplayScroll.isBottomBannerFocused()) {
							DisplayScroll.setTopBannerFocused(false);
							DisplayScroll.setBottomBannerFocused(true);

						}
					} else {
						DisplayScroll.setTopBannerFocused(false);
						DisplayScroll.setBottomBannerFocused(false);
						if (menuItems.length <= visibleItems) {
							selectedIndex = (byte) ((menuItems.length - 1));
							topIndex = 0;
						} else {
							selectedIndex = (byte) (menuItems.length - 1);
							topIndex = menuItems.length - visibleItems;

						}
					}

				} else {
					// list selection
					DisplayScroll.setTopBannerFocused(false);
					DisplayScroll.setBottomBannerFocused(false);
				}
			} else {
				// Without banners, moving up from the first item wraps to the last and scrolls the
				// window to the final page.
				selectedIndex--;
				if (selectedIndex < 0) {
					if (menuItems.length > visibleItems) {
						selectedIndex = (byte) (menuItems.length - 1);
						topIndex = menuItems.length - visibleItems;
					} else {
						selectedIndex = (byte) (menuItems.length - 1);
					}
				}

				if (selectedIndex < topIndex) {

					topIndex--;
				}
			}
			break;
		// Example with 10 items: moving down from 9 gives 10, the bottom banner if it exists, else
		// the top banner with the index left at 10, else back to 0; from 11 the index becomes 12,
		// which is past length+1, so it wraps to 0.
		case -2:

			System.out.println("DOWN KEY===========");

			selectedIndex++;
			if (DisplayScroll.areBannersEnabled()) {
				// Scrolls one row when the selection passes the last visible row: with 5 visible
				// rows and topIndex 0, index 5 makes 6 > 5, so topIndex becomes 1.
				if ((selectedIndex + 1) > (topIndex + visibleItems)) {

					topIndex++;
				}
				if (selectedIndex > menuItems.length + 1) {

					selectedIndex = 0;
					topIndex = 0;
				}
				// At either banner position the list window returns to the top.
				if (selectedIndex > menuItems.length - 1) {

					topIndex = 0;
				}
				if (selectedIndex == menuItems.length + 1) {
					if (DisplayScroll.hasTopBanner()) {
						DisplayScroll.setTopBannerFocused(true);
						DisplayScroll.setBottomBannerFocused(false);
					} else {
						DisplayScroll.setTopBannerFocused(false);
						DisplayScroll.setBottomBannerFocused(false);
						selectedIndex = 0;
						topIndex = 0;
					}

				} else if (selectedIndex == menuItems.length) {
					// bottom banner
					if (DisplayScroll.hasBottomBanner()) {
						if (!DisplayScroll.isBottomBannerFocused()) {
							DisplayScroll.setTopBannerFocused(false);
							DisplayScroll.setBottomBannerFocused(true);
						}
					} else if (DisplayScroll.hasTopBanner()) {
						DisplayScroll.setTopBannerFocused(true);
						DisplayScroll.setBottomBannerFocused(false);
					} else {
						DisplayScroll.setTopBannerFocused(false);
						DisplayScroll.setBottomBannerFocused(false);
						selectedIndex = 0;
						topIndex = 0;
					}

				} else {
					// list selection
					DisplayScroll.setTopBannerFocused(false);
					DisplayScroll.setBottomBannerFocused(false);
				}
			} else {
				// Without banners, moving past the last item wraps to the first and resets the
				// window.
				if (selectedIndex > menuItems.length - 1) {

					selectedIndex = 0;
					topIndex = 0;
				}
				if ((selectedIndex + 1) > (topIndex + visibleItems)) {

					topIndex++;
				}
			}
			break;

		}
		repaint();

	}

	/**
	 * Relayouts for the new size; for example, selectedIndex 10 with 4 visible rows gives
	 * scrollOffset 10 - 4 + 1 = 7.
	 */
	public final void sizeChanged(int w, int h) {
		computeLayout();

		if (selectedIndex > visibleItems) {
			scrollOffset = (byte) (selectedIndex - visibleItems + 1);
		}
		if (scrollOffset < 0) {

			scrollOffset = 0;
		}
		repaint();

	}

	/**
	 * Because startTimer checks for an existing timer, showing the canvas again never adds a
	 * second task.
	 */
	protected final void showNotify() {
		// Start processing
		startTimer();
		System.out.println("SHOW NOTIFY CALLED ==============");
	}

	/**
	 * Stops ticks while the canvas is hidden; counter keeps its value, so the next refresh
	 * continues the count.
	 */
	protected final void hideNotify() {
		// Stop processing
		stopTimer();
		System.out.println("HIDE NOTIFY CALLED ==================");
	}
}
