/*
 * Shows and edits six personal details (name, age, gender, height, weight, goal) on a full-screen
 * touch canvas, stores them in the MyPersonalDetailsRecord record store and shows a BMI computed
 * from height and weight. A tap on a row is kept in xx/yy; paint turns it into currIndex, and
 * pointerReleased then calls showEditor, which fills the shared Form f1. The Done command comes
 * back to commandAction, which checks the input and writes both the display text in values and the
 * stored form in sValues. The soft-key strip drives saveRecords and goBack through the iState
 * steps, while bError/bErrorIndex and dialogueSelected choose which popup paint draws. A timer
 * task built with this canvas runs every second while it is shown, and DisplayScroll banners share
 * the screen and the pointer handling.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import unnamed.DisplayScroll;

/**
 * Acts both as the drawn list and as the CommandListener of its own editor form f1, so every Done
 * press lands back here.
 */
public final class PersonalDetailsCanvas extends Canvas implements
CommandListener {
	/**
	 * Non-null only while a schedule is live; hideNotify nulls it so that startTimer can build a
	 * fresh Timer, since a cancelled java.util.Timer cannot take new tasks.
	 */
	private Timer timer;
	/**
	 * Counts tick calls since the last banner refresh and is reset to 0 when it reaches
	 * DisplayScroll.getRefreshInterval().
	 */
	private int iCounter = 0;
	/**
	 * Screen restored by goBack, which asks it to rebuild its menu first.
	 */
	private MainMenuCanvas menuCanvas;
	/**
	 * Row labels in field order; the index into this array is the field index used by values,
	 * sValues, showEditor, commandAction and the record IDs (index + 1).
	 */
	private String[] itemList = { "Name : ", "Age : ", "Gender : ",
			"Height : ", "Weight : ", "My Goal : " };

	/**
	 * Text drawn after each label, for example "5 Feet 9 Inches" or "154 lbs"; saveRecords treats
	 * an empty entry here as a missing field.
	 */
	private String[] values = { "", "", "", "", "", "" };

	/**
	 * Form written to the record store: height as total inches ("69"), weight and goal in
	 * kilograms cut to two decimals, the rest as typed. computeBmi reads indexes 3 and 4 from
	 * here.
	 */
	private String[] sValues = { "", "", "", "", "", "" };

	/**
	 * values as loaded from the store, compared by checkChanges to decide whether Back must ask
	 * "Save ?", and used by the height editor to undo a rejected entry.
	 */
	private String[] originalValues = { "", "", "", "", "", "" };

	private int leftMargin;

	/**
	 * itemsY is where the list area starts; listHeight is the space left for rows after the
	 * header, two title lines and a 10 pixel gap.
	 */
	private int itemsY, listHeight;

	/**
	 * visibleItems is how many rows of titleFontHeight + 7 fit in listHeight; paint draws at most
	 * this many rows.
	 */
	private byte visibleItems, topIndex;

	/**
	 * Set to 1 while the "Save ?" Yes/No popup is shown; paint then draws no row as highlighted.
	 */
	private byte dialogueSelected;

	/**
	 * Field being edited or highlighted, or -1 for none; paint sets it from the last pointer
	 * position, and commandAction sets it back to -1 once an entry is accepted.
	 */
	private byte currIndex = 0;

	/**
	 * One form reused for every field; showEditor clears it with deleteAll before appending the
	 * editors for the chosen field.
	 */
	private Form f1 = new Form("Weight Tracker");
	/**
	 * showEditor replaces this and pInch with new fields each time, and commandAction reads
	 * whichever instances are current.
	 */
	private TextField itemInput1 = new TextField("", "", 50, TextField.ANY);

	private TextField pInch = new TextField("", "", 2,
			TextField.NUMERIC | TextField.ANY);

	private Command ok = new Command("Done", Command.OK, 1);

	/**
	 * Chooses the popup text: 0 to 5 name the first empty field, 6 means saved and 7 means not
	 * saved.
	 */
	private byte bErrorIndex;

	/**
	 * While true, paint draws the popup chosen by bErrorIndex and no row highlight.
	 */
	private boolean bError;

	private ChoiceGroup choiceGroup;

	/**
	 * BMI as text cut to at most two decimals, and its category label, both filled by computeBmi.
	 */
	private String BMI = "";

	private String BMICategory = "";

	/**
	 * Set by paint on each frame; every pointer handler does nothing while it is true.
	 */
	private boolean wrongOrientation = false;

	/**
	 * Last pointer position. paint uses it as the hit test for rows, and pointerReleased sets xx
	 * to -100 after opening an editor so the row is not chosen again.
	 */
	private int xx, yy;

	/**
	 * True after No was chosen in the "Save ?" popup; the next tap inside the "Detail not saved"
	 * popup then leaves the screen.
	 */
	private boolean backPressed;

	/**
	 * lskActive is cleared when Back is tapped, so Save stops responding until Yes is chosen in
	 * the "Save ?" popup.
	 */
	private boolean lskActive = true, rskActive = true;

	// 0 = editing, 1 = save pressed, 2 = back pressed, 3 = message shown
	private int iState = 0;

	/**
	 * A banner is activated only on a second release over it; these record which banner took the
	 * first release.
	 */
	private boolean bottomPressed, topPressed;

	/**
	 * Handles only the Done command. The field to validate is currIndex, so this relies on
	 * showEditor having built f1 for that same index. On success the entry is stored, currIndex
	 * becomes -1 and the canvas is shown again; on failure an Alert is shown and the display
	 * returns to f1 for another try.
	 */
	public final void commandAction(Command c, Displayable dis) {
		if (c == ok) {
			switch (currIndex) {
			case 0:
				// Name: an empty string, one of 15 or more characters, or one made only of spaces
				// is rejected; each length from 1 to 14 spaces has its own check below, and 14 is
				// the most that passes the length test.
				if (!itemInput1.getString().equals("")) {
					if (!(itemInput1.getString().length() < 15)) {
						AppUtils.display.setCurrent(new Alert("Note",
								"Incorrect value", null, AlertType.ERROR), f1);
					} else {
						if (itemInput1.getString().equals(" ")) {
							AppUtils.display.setCurrent(new Alert("Note",
									"Incorrect value", null, AlertType.ERROR),
									f1);
						} else {
							if (itemInput1.getString().equals("  ")) {
								AppUtils.display.setCurrent(new Alert("Note",
										"Incorrect value", null,
										AlertType.ERROR), f1);
							} else {
								if (itemInput1.getString().equals("   ")) {
									AppUtils.display.setCurrent(new Alert(
											"Note", "Incorrect value", null,
											AlertType.ERROR), f1);
								} else {
									if (itemInput1.getString().equals("   ")) {
										AppUtils.display
												.setCurrent(
														new Alert(
																"Note",
																"Incorrect value",
																null,
																AlertType.ERROR),
														f1);
									} else {
										if (itemInput1.getString()
												.equals("    ")) {
											AppUtils.display
													.setCurrent(
															new Alert(
																	"Note",
																	"Incorrect value",
																	null,
																	AlertType.ERROR),
															f1);
										} else {
											if (itemInput1.getString().equals(
													"     ")) {
												AppUtils.display
														.setCurrent(
																new Alert(
																		"Note",
																		"Incorrect value",
																		null,
																		AlertType.ERROR),
																f1);
											} else {
												if (itemInput1.getString()
														.equals("      ")) {
													AppUtils.display
															.setCurrent(
																	new Alert(
																			"Note",
																			"Incorrect value",
																			null,
																			AlertType.ERROR),
																	f1);
												} else {
													if (itemInput1.getString()
															.equals("       ")) {
														AppUtils.display
																.setCurrent(
																		new Alert(
																				"Note",
																				"Incorrect value",
																				null,
																				AlertType.ERROR),
																		f1);
													} else {
														if (itemInput1.getString()
																.equals("        ")) {
															AppUtils.display
																	.setCurrent(
																			new Alert(
																					"Note",
																					"Incorrect value",
																					null,
																					AlertType.ERROR),
																			f1);
														} else {
															if (itemInput1.getString()
																	.equals("         ")) {
																AppUtils.display
																		.setCurrent(
																				new Alert(
																						"Note",
																						"Incorrect value",
																						null,
																						AlertType.ERROR),
																				f1);
															} else {
																if (itemInput1.getString()
																		.equals("          ")) {
																	AppUtils.display
																			.setCurrent(
																					new Alert(
																							"Note",
																							"Incorrect value",
																							null,
																							AlertType.ERROR),
																					f1);
																} else {
																	if (itemInput1.getString()
																			.equals("           ")) {
																		AppUtils.display
																				.setCurrent(
																						new Alert(
																								"Note",
																								"Incorrect value",
																								null,
																								AlertType.ERROR),
																						f1);
																	} else {
																		if (itemInput1.getString()
																				.equals("            ")) {
																			AppUtils.display
																					.setCurrent(
																							new Alert(
																									"Note",
																									"Incorrect value",
																									null,
																									AlertType.ERROR),
																							f1);
																		} else {
																			if (itemInput1.getString()
																					.equals("             ")) {
																				AppUtils.display
																						.setCurrent(
																								new Alert(
																										"Note",
																										"Incorrect value",
																										null,
																										AlertType.ERROR),
																								f1);
																			} else {
																				if (itemInput1.getString()
																						.equals("              ")) {
																					AppUtils.display
																							.setCurrent(
																									new Alert(
																											"Note",
																											"Incorrect value",
																											null,
																											AlertType.ERROR),
																									f1);
																				} else {
																					if (itemInput1
																							.getString()
																							.equals("               ")) {
																						AppUtils.display
																								.setCurrent(
																										new Alert(
																												"Note",
																												"Incorrect value",
																												null,
																												AlertType.ERROR),
																										f1);
																					} else {
																						// A name that passed every check is both shown and
																						// stored unchanged.
																						values[currIndex] = itemInput1
																								.getString();
																						sValues[currIndex] = values[currIndex];
																						currIndex = -1;
																						AppUtils.display
																								.setCurrent(this);
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				} else if (itemInput1.getString().equals("")) {
					AppUtils.display.setCurrent(new Alert("Note",
							"Incorrect value", null, AlertType.ERROR), f1);
				}
				break;

			// Age: an empty entry keeps the last stored value; otherwise only 1 to 130 is
			// accepted. For example "45" is kept, while "0" or "131" raises the alert.
			case 1:
				values[currIndex] = itemInput1.getString();

				if (!values[currIndex].equalsIgnoreCase("")) {
					if (Integer.parseInt(values[currIndex]) > 130
							|| Integer.parseInt(values[currIndex]) <= 0) {
						AppUtils.display.setCurrent(new Alert("Note",
								"Invalid value", null, AlertType.ERROR), f1);
					} else {
						sValues[currIndex] = values[currIndex];
						currIndex = -1;
						AppUtils.display.setCurrent(this);
					}
				} else {
					// Emptying the field restores the stored age instead of leaving the row blank.
					values[currIndex] = sValues[currIndex];
					currIndex = -1;
					AppUtils.display.setCurrent(this);
				}
				break;
			// Gender: the chosen entry of the Male/Female group is taken as is, so this case never
			// fails.
			case 2:
				values[currIndex] = choiceGroup.getString(choiceGroup.getSelectedIndex());
				sValues[currIndex] = values[currIndex];
				currIndex = -1;
				AppUtils.display.setCurrent(this);
				break;
			// Height: feet must be 2 to 10 and inches 0 to 11, with empty inches meaning 0. For 5
			// feet 9 inches, values gets "5 Feet 9 Inches" and sValues gets 69 (5 * 12 + 9). An
			// empty feet field leaves the row unchanged and returns to the list.
			case 3:
				System.out.println("Coming in case 3 when clicked.");
				int feetVal;
				int inchVal;
				int iValue;
				boolean heightError = false;
				if (!itemInput1.getString().equalsIgnoreCase("")) {
					feetVal = Integer.parseInt(itemInput1.getString());
					// The non-short-circuit | evaluates both comparisons, which makes no
					// difference here because neither has side effects.
					if (feetVal > 10 | feetVal < 2) {
						heightError = true;
					}
					if (!pInch.getString().equalsIgnoreCase("")) {
						inchVal = Integer.parseInt(pInch.getString());
						if (inchVal > 11) {
							heightError = true;
						} else if (!heightError) {
							iValue = (feetVal * 12) + inchVal;
							values[currIndex] = feetVal + " Feet " + inchVal
									+ " Inches";
							sValues[currIndex] = "" + iValue;
						}
					} else if (!heightError) {
						// With no inches, the stored value is the feet times 12, so 6 feet is
						// stored as 72.
						values[currIndex] = feetVal + " Feet 0 Inches";
						sValues[currIndex] = "" + (feetVal * 12);
					}
				}
				// On a bad height the row text is put back to its value as loaded, and the form
				// stays current so the user can try again.
				if (heightError) {
					AppUtils.display.setCurrent(new Alert("Note",
							"Invalid value", null, AlertType.ERROR), f1);
					values[currIndex] = originalValues[currIndex];
				} else {
					currIndex = -1;
					AppUtils.display.setCurrent(this);
				}
				break;
			// Weight and goal share one path. A pound entry is divided by 2.2, so stored values
			// are always kilograms, while the row text keeps the unit typed: "154 lbs" shows as
			// typed and is stored as 70.00. Kilogram values above 250 or at most 1 are refused.
			case 4:
			case 5:
				String pValue;
				if (!(pValue = itemInput1.getString()).equalsIgnoreCase("")) {
					float value = Float.parseFloat(pValue);
					String rep = choiceGroup.getString(choiceGroup.getSelectedIndex());
					if (rep.equalsIgnoreCase("lbs")) {
						value = (float) (value / 2.2);
					}
					// The break below leaves the switch with currIndex unchanged, so the form
					// stays open behind the alert and only repaint runs.
					if (value > 250 | value <= 1) {
						AppUtils.display.setCurrent(new Alert("Note",
								"Invalid Value", null, AlertType.ERROR), f1);
						break;
					}
					values[currIndex] = pValue + " " + rep;
					// Appending "0" gives at least two digits after the point before cutting at
					// pointIndex + 3. For example 70.0 becomes "70.00" and stays "70.00", and
					// 70.1234 becomes "70.12340" and is cut to "70.12".
					String sAccV = value + "0";
					int pInd = sAccV.indexOf('.');
					if (pInd != -1) {
						sAccV = sAccV.substring(0, pInd + (2 + 1));
						sValues[currIndex] = sAccV;
					} else {
						sValues[currIndex] = "" + value;
					}
					System.out.println("sValues1" + sValues[currIndex]);
				}
				// An empty weight field falls through to here and leaves the row unchanged.
				currIndex = -1;
				AppUtils.display.setCurrent(this);
				break;
			default:
			}
			repaint();
		}
	}

	/**
	 * Order matters: the layout has to exist before paint, and loadRecords fills values and the
	 * BMI before the first frame.
	 */
	public PersonalDetailsCanvas(MainMenuCanvas menuCanvas) {

		this.menuCanvas = menuCanvas;

		setFullScreenMode(true);

		f1.addCommand(ok);

		f1.setCommandListener(this);

		computeLayout();

		loadRecords();

		startTimer();

	}

	/**
	 * Called once a second through the timer task. It refreshes the banners every
	 * getRefreshInterval() ticks, and serviceRepaints makes the redraw happen before returning.
	 */
	public final void tick() {
		iCounter++;
		System.out.println(">>>>>>>>>>>>>PersonalDetailsaddCounter>>>>");
		if(iCounter>=DisplayScroll.getRefreshInterval()){
			DisplayScroll.refreshBanners();
			iCounter=0;
		}
		repaint();
		serviceRepaints();
	}

	/**
	 * The null check keeps the constructor and showNotify from starting two timers; the task runs
	 * at once and then every 1000 ms.
	 */
	private void startTimer() {	
		if(timer==null){
			timer = new Timer();
			timer.schedule(new TickTask(this), 0, 1000);
		}
	}

	/**
	 * Reads records 1 to 6 into the three arrays and then computes the BMI. A missing record skips
	 * its field, and any exception, such as a parse error or an empty weight reaching computeBmi,
	 * is caught and printed, leaving the fields loaded so far in place.
	 */
	private void loadRecords() {

		RecordStore rs = null;

		try {

			// true creates the store when it does not exist yet, so a first run gets an empty
			// store and the else branch.
			rs = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);

			if (rs.getNumRecords() != 0) {
				byte recIndex = 0;
				byte[] data;
				int value;

				// recIndex is raised on both paths, so it always equals i; record IDs are i + 1
				// because RMS numbers records from 1.
				for (byte i = 0; i < values.length; i++) {
					data = rs.getRecord(recIndex + 1);
					if (data == null) {
						recIndex++;
						continue;
					}
					String rString = new String(data);
					switch (recIndex) {
					case 0:
					case 1:
					case 2:
						values[i] = rString;
						sValues[recIndex] = values[i];
						originalValues[i] = values[i];
						break;
					// Height is stored in inches and shown as feet and inches: 69 becomes "5 Feet
					// 9 Inches".
					case 3:
						value = Integer.parseInt(rString);
						sValues[recIndex] = "" + value;
						values[i] = (value / 12) + " Feet " + (value % 12)
								+ " Inches";
						originalValues[i] = values[i];
						break;
					// Weights are stored in kilograms, so after a reload the row always reads in
					// kgs, even if pounds were typed.
					case 4:
					case 5:
						values[i] = rString + " kgs";
						sValues[recIndex] = rString;
						originalValues[i] = values[i];
						break;
					}
					recIndex++;
				}
				computeBmi();
			} else {
				System.out.println("Records not Found");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Into Exception Block" + ex.getMessage());

		} finally {
			// The store is closed in finally so a failed read does not leave it open.
			try {
				if (rs != null) {
					rs.closeRecordStore();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				System.out.println("Into Exception Block " + ex.getMessage());
			}
		}
	}

	/**
	 * With a 40 pixel header and a 20 pixel title font on a 640 pixel screen, itemsY is 50,
	 * listHeight is 640 - (50 + 40 + 10) = 540 and visibleItems is 540 / 27 = 20.
	 */
	private void computeLayout() {

		leftMargin = 3;

		itemsY = AppUtils.headerHeight + 10;

		listHeight = getHeight()
				- (itemsY + AppUtils.titleFontHeight * 2 + 10);

		visibleItems = (byte) (listHeight / (AppUtils.titleFontHeight + 7));

		System.out.println("no. of vertical items: " + visibleItems);

		topIndex = 0;
	}

	/**
	 * Recomputes the layout for the new size, which also resets topIndex to 0, then scrolls so the
	 * current row fits: with currIndex 5 and 4 visible rows, topIndex becomes 2.
	 */
	public final void sizeChanged(int w, int h) {

		computeLayout();
		if (currIndex > visibleItems) {
			topIndex = (byte) (currIndex - visibleItems + 1);

		}
		if (topIndex < 0) {
			topIndex = 0;
		}
		repaint();
	}

	/**
	 * Builds f1 for one field, prefilled from its current value, and shows it only when no banner
	 * has focus, so a tap on a banner does not also open the editor.
	 */
	private void showEditor(int index) {
		System.out.println("OK CALLED===================");
		f1.deleteAll();
		switch (index) {
		case 0:
			itemInput1 = new TextField(itemList[index], values[index], 15,

			TextField.ANY);
			f1.append(itemInput1);
			break;
		case 1:
			// NUMERIC with room for 3 digits keeps the entry to digits, and commandAction then
			// checks the 1 to 130 range.
			itemInput1 = new TextField(itemList[index], values[index], 3,

			TextField.NUMERIC);
			f1.append(itemInput1);
			break;
		case 2:
			// Both choices are added fresh each time; the group's default selection applies,
			// whatever gender is shown in the row.
			choiceGroup = new ChoiceGroup("Gender: ", ChoiceGroup.EXCLUSIVE);
			choiceGroup.append("Male", null);
			choiceGroup.append("Female", null);
			f1.append(choiceGroup);
			break;
		case 3:
			itemInput1 = new TextField("Feet : ", "", 2, TextField.NUMERIC);
			pInch = new TextField("Inches : ", "", 2, TextField.NUMERIC);
			// Splits stored inches back into the two fields: 69 gives 5 feet and 9 inches.
			if (!sValues[index].equalsIgnoreCase("")) {
				int ht = Integer.parseInt(sValues[index]);
				System.out.println("Value of height: " + ht);
				itemInput1.setString((ht / 12) + "");
				pInch.setString((ht % 12) + "");
			}
			f1.append(itemInput1);
			f1.append(pInch);
			break;
		case 4:
		case 5:
			// Kilograms are selected by default; an existing row such as "154 lbs" is split at its
			// first space into the number and the unit, and lbs selects choice 0.
			itemInput1 = new TextField("Weight : ", "", 6, TextField.DECIMAL);
			choiceGroup = new ChoiceGroup("Unit: ", ChoiceGroup.EXCLUSIVE);
			choiceGroup.append("lbs", null);
			choiceGroup.append("kgs", null);
			choiceGroup.setSelectedIndex(1, true);

			if (!values[index].equalsIgnoreCase("")) {
				String value1 = values[index];
				String str = "";
				String rep = "";
				int ind = value1.indexOf(' ');
				str = value1.substring(0, ind);
				itemInput1.setString(str);
				rep = values[index].substring(ind + 1);
				if (rep.equalsIgnoreCase("lbs")) {
					ind = 0;
				} else {
					ind = 1;
				}
				choiceGroup.setSelectedIndex(ind, true);
			}
			f1.append(itemInput1);
			f1.append(choiceGroup);
			break;
		default:
		}
		if (!DisplayScroll.isTopBannerFocused()
				&& !DisplayScroll.isBottomBannerFocused()) {
			AppUtils.display.setCurrent(f1);
		}
	}

	/**
	 * Saves only when all six rows have text; otherwise it marks the first empty field as the
	 * error to show and returns without opening the store. On success it recomputes the BMI and
	 * asks paint for the "Details Saved" popup; on an exception neither popup flag is set.
	 */
	private void saveRecords() {
		byte ar;
		for (ar = 0; ar < values.length; ar++) {
			if (values[ar].length() <= 0) {
				bError = true;
				bErrorIndex = ar;
				return;
			}
		}

		byte recIndex = 0;

		byte data[];
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("MyPersonalDetailsRecord",
					true);
			// An existing store holds records 1 to 6, so each is overwritten in place; a new store
			// gets six added records, which take IDs 1 to 6 in order.
			if (rs.getNumRecords() != 0) {

				for (byte i = 0; i < sValues.length; i++) {

					data = sValues[i].getBytes();
					rs.setRecord((recIndex + 1), data, 0, data.length);
					recIndex++;
				}
			} else {

				for (byte i = 0; i < sValues.length; i++) {

					data = sValues[i].getBytes();
					rs.addRecord(data, 0, data.length);
				}
			}
			computeBmi();
			// bErrorIndex 6 makes paint show "Details Saved" with the new BMI and an OK line.
			bError = true;
			bErrorIndex = 6;
		} catch (Exception ex) {
			ex.printStackTrace();

			System.out.println("Into the Exception block ");
		} finally {
			try {
				if (rs != null) {
					rs.closeRecordStore();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				System.out.println("Exception Block" + ex.getMessage());
			}
		}
		System.gc();
	}

	/**
	 * Also performs the row hit test: for each drawn row, a pointer position inside it sets
	 * currIndex, and one in a gap, above the list or below the last row clears it. The drawing
	 * order is background, header, rows, BMI, soft keys, popups, then banners on top.
	 */
	public final void paint(Graphics g) {

		// Only on the device whose locator reads "J205", and only when neither dimension matches
		// 360 by 640, the screen is replaced by a message. wrongOrientation then makes every pointer
		// handler ignore input.
		if (getWidth() != 360 && getHeight() != 640
				&& DisplayScroll.getDeviceModel().equals("J205")) {
			wrongOrientation = true;

			g.setColor(0, 0, 0);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255, 255, 255);

			g.drawString("This application does not",
					getWidth() / 2, getHeight() / 2, Graphics.HCENTER
							| Graphics.BASELINE);

			g.drawString(" support Landscape mode.",
					getWidth() / 2, getHeight() / 2
							+ AppUtils.labelFont.getHeight(), Graphics.HCENTER
							| Graphics.BASELINE);
			g.drawString("Please shift your device",
					getWidth() / 2, getHeight() / 2
							+ (AppUtils.labelFont.getHeight() << 1),
					Graphics.HCENTER | Graphics.BASELINE);

			g.drawString(" to Portrait mode.",
					getWidth() / 2, getHeight() / 2
							+ AppUtils.labelFont.getHeight() * 3,
					Graphics.HCENTER | Graphics.BASELINE);

		} else {
			wrongOrientation = false;

			// Full-screen mode is asked for again on every frame of the normal layout.
			setFullScreenMode(true);
			int w = getWidth();

			g.setGrayScale(255);
			g.fillRect(0, 0, w, getHeight());

			AppUtils.drawHeader(g, getWidth());

			int iRows, i, start, rowY;

			g.setColor(121, 0, 112);
			g.setFont(AppUtils.titleFont);
			g.drawString("My Details ", leftMargin - 2, 45,
					Graphics.TOP | Graphics.LEFT);

			// Rows start 15 pixels below the title and are getHeight() / 13 high with 5 pixel
			// gaps; on a 640 pixel screen each row is 49 high and rows are 54 apart.
			rowY = 45 + AppUtils.titleFontHeight + 15;

			// start marks the top of the tap area, 10 pixels above the first row, so taps above it
			// clear the selection.
			start = 45 + AppUtils.titleFont.getHeight() + 5;

			// Rows are drawn from index 0, at most visibleItems of them and never more than the
			// six fields.
			iRows = Math.min(visibleItems, itemList.length);

			String itemName;

			for (i = 0; i < iRows; i++) {
				// Any x inside the screen with y inside a row's band selects that row.
				if ((xx > 0 && xx < getWidth())
						&& (yy > rowY && yy < rowY + getHeight() / 13)) {
					currIndex = (byte) i;
				}

				// Checked after the select test so that a tap in the gap under row i, or outside
				// the list, leaves no row selected.
				if (yy < start
						|| yy > start + iRows * (getHeight() / 13 + 5) - 5
						|| (yy > rowY + getHeight() / 13 && yy < rowY
								+ getHeight() / 13 + 5)) {
					currIndex = -1;
				}

				itemName = "";
				// The green style marks the selected row; it is suppressed while a popup or the
				// Save dialog is up.
				if (currIndex == i && !bError && dialogueSelected != 1) {
					g.setColor(240, 255, 236);
					g.fillRoundRect(leftMargin - 2, rowY, w
							- ((leftMargin << 1) - 4), getHeight() / 13 - 4, 6,
							6);

					g.setColor(28, 177, 1);
					g.drawRoundRect(leftMargin - 2, rowY, w
							- ((leftMargin << 1) - 4), getHeight() / 13 - 4, 6,
							6);
					g.setColor(14, 88, 1);
					g.drawRoundRect(leftMargin, rowY - 2, w - (leftMargin << 1),
							getHeight() / 13, 8, 8);
					g.drawRoundRect(leftMargin - 1, rowY - 1, w
							- ((leftMargin << 1) - 2), getHeight() / 13 - 2, 10,
							10);
				} else {
					g.setColor(255, 225, 253);
					g.fillRoundRect(leftMargin - 2, rowY, w
							- ((leftMargin << 1) - 4), getHeight() / 13 - 4, 6,
							6);

					g.setColor(255, 136, 247);
					g.drawRoundRect(leftMargin - 2, rowY, w
							- ((leftMargin << 1) - 4), getHeight() / 13 - 4, 6,
							6);
					g.setColor(121, 0, 112);
					g.drawRoundRect(leftMargin, rowY - 2, w - (leftMargin << 1),
							getHeight() / 13, 8, 8);
					g.drawRoundRect(leftMargin - 1, rowY - 1, w
							- ((leftMargin << 1) - 2), getHeight() / 13 - 2, 10,
							10);
				}
				if (i == 3)
					itemName = " ";

				// Text sits one third of the row height below the row top.
				int dispPos = (getHeight() / 13 / 3);

				g.drawString(itemList[i] + values[i] + itemName, leftMargin
						+ (2), rowY + dispPos, Graphics.TOP | Graphics.LEFT);

				rowY += getHeight() / 13 + 5;
			}

			// Drawn 65 pixels above the soft-key strip, whose height is that of headerImage.
			g.drawString("BMI : " + BMI + " " + BMICategory, leftMargin + (2),
					getHeight() - 65 - AppUtils.headerImage.getHeight(),
					Graphics.TOP | Graphics.LEFT);

			g.setColor(0xffffff);
			g.setFont(AppUtils.labelFont);

			g.drawImage(AppUtils.headerImage, getWidth() / 2, getHeight()
					- AppUtils.headerImage.getHeight() / 2, Graphics.HCENTER
					| Graphics.VCENTER);

			// The vertical line splits the strip into the Save half on the left and the Back half
			// on the right, the same halves pointerReleased tests.
			g.drawLine(getWidth() / 2, getHeight()
					- AppUtils.headerImage.getHeight(), getWidth() / 2,
					getHeight());

			// Back is labelled only when the store has records, matching the condition under which
			// pointerReleased accepts the right soft key.
			if (hasRecords()) {
				g.drawString("Back", getWidth() / 2 + getWidth() / 4,
						getHeight() - AppUtils.headerImage.getHeight() / 2,
						Graphics.HCENTER | Graphics.BASELINE);
			}
			g.drawString("Save", getWidth() / 4, getHeight()
					- AppUtils.headerImage.getHeight() / 2, Graphics.HCENTER
					| Graphics.BASELINE);

			if (bError) {
				byte errorIndex = bErrorIndex;

				String msg = "";
				boolean shift = false;

				switch (errorIndex) {
				case 0:
					msg = "Please Enter Name ";
					shift = true;
					break;

				case 1:
					msg = "Please Enter Age ";
					shift = true;
					break;
				case 2:
					msg = "Please Enter Gender ";
					shift = true;
					break;
				case 3:
					msg = "Please Enter Height ";
					shift = true;
					break;
				case 4:
					msg = "Please Enter Weight ";
					shift = true;
					break;
				case 5:
					msg = "Please Fill all the fields";
					shift = true;
					break;

				case 6:
					msg = "Details Saved !";
					break;

				case 7:
					msg = "Detail not saved ! ";
					break;

				}
				// For a missing field the popup also selects that row, so the user sees which one
				// is empty.
				if (shift) {
					currIndex = errorIndex;
					if (currIndex >= visibleItems) {
						topIndex = (byte) (itemList.length - visibleItems + 1);
					} else {
						topIndex = 0;
					}
				}
				g.setFont(AppUtils.bodyFont);
				g.setColor(255, 255, 255);
				g.fillRect(getWidth() / 6, getHeight() / 2 - getHeight() / 12,
						getWidth() - getWidth() / 3, getHeight() / 6);
				g.setColor(14, 88, 1);
				g.drawRoundRect(getWidth() / 6,
						getHeight() / 2 - getHeight() / 12,
						getWidth() - getWidth() / 3, getHeight() / 6, 30, 30);
				g.drawRoundRect(getWidth() / 6 - 1, getHeight() / 2
						- getHeight() / 12 - 1, getWidth() - getWidth() / 3
						+ 2, getHeight() / 6 + 2, 32, 32);
				g.setColor(0, 0, 0);
				g.drawString(msg, getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.BASELINE);

				if (errorIndex == 7) {
					g
							.drawString(
									"OK",
									getWidth() / 2,
									getHeight() / 2
											+ AppUtils.bodyFont.getHeight(),
									Graphics.HCENTER | Graphics.BASELINE);
				}

				// The "Details Saved" popup also reports the BMI that saveRecords has just
				// recomputed.
				if (errorIndex == 6) {
					g.drawString("Your BMI is " + BMI, getWidth() / 2,
							getHeight() / 2 + AppUtils.bodyFont.getHeight(),
							Graphics.HCENTER | Graphics.BASELINE);
					g.drawString("OK", getWidth() / 2, getHeight() / 2 + 2
							* (AppUtils.bodyFont.getHeight()),
							Graphics.HCENTER | Graphics.BASELINE);
				}
			}
			// The Yes/No box spans x from getWidth() / 6 to five sixths of the width and y within
			// getHeight() / 12 of the middle; on a 360 by 640 screen that is x 60 to 300 and y 267
			// to 373, with Yes on the left half and No on the right.
			if (dialogueSelected == 1) {
				g.setFont(AppUtils.labelFont);
				g.setColor(255, 255, 255);
				g.fillRect(getWidth() / 6, getHeight() / 2 - getHeight() / 12,
						getWidth() - getWidth() / 3, getHeight() / 6);
				g.setColor(14, 88, 1);
				g.drawRoundRect(getWidth() / 6,
						getHeight() / 2 - getHeight() / 12,
						getWidth() - getWidth() / 3, getHeight() / 6, 30, 30);
				g.drawRoundRect(getWidth() / 6 - 1, getHeight() / 2
						- getHeight() / 12 - 1, getWidth() - getWidth() / 3
						+ 2, getHeight() / 6 + 2, 32, 32);
				g.setColor(0, 0, 0);
				g
						.drawString(
								"Save ?",
								getWidth() / 2,
								getHeight() / 2
										- getHeight()
										/ 12
										+ AppUtils.labelFont.getHeight(),
								Graphics.HCENTER | Graphics.BASELINE);
				g.drawString("Yes", getWidth() / 6
						+ ((getWidth() / 2 - getWidth() / 6) / 2), getHeight()
						/ 2 + AppUtils.labelFont.getHeight(), Graphics.HCENTER
						| Graphics.BASELINE);
				g
						.drawString(
								"No",
								getWidth()
										/ 2
										+ ((getWidth() / 2 - getWidth() / 6) / 2),
								getHeight() / 2 + AppUtils.labelFont.getHeight(),
								Graphics.HCENTER | Graphics.BASELINE);
				g.setColor(14, 88, 1);
				// The horizontal line at one and a half label-font heights below the box top
				// separates the title from the Yes/No area, and the vertical line splits that
				// area; pointerReleased uses the same line as the top of the Yes/No tap zones.
				g.drawLine(getWidth() / 2, getHeight() / 2 - getHeight() / 12
						+ AppUtils.labelFont.getHeight()
						+ (AppUtils.labelFont.getHeight() / 2), getWidth() / 2,
						getHeight() / 2 + getHeight() / 12);
				g.drawLine(getWidth() / 6, getHeight() / 2 - getHeight() / 12
						+ AppUtils.labelFont.getHeight()
						+ (AppUtils.labelFont.getHeight() / 2), getWidth()
						- getWidth() / 6, getHeight() / 2 - getHeight() / 12
						+ AppUtils.labelFont.getHeight()
						+ (AppUtils.labelFont.getHeight() / 2));

			}

			g.setClip(0, 0, getWidth(), getHeight());
			// The bottom banner is placed so that it ends 3 pixels above the soft-key strip; the
			// pointer handlers use the same band to find bottom-banner taps.
			DisplayScroll.setLayout(getWidth(), getHeight(),
					2, getHeight()
							- AppUtils.headerImage.getHeight() - 3);
			if (DisplayScroll.areBannersEnabled()) {
				// Banners at most 30 pixels high are set to exactly 30 pixels, keeping their
				// width.
				if (DisplayScroll.getTopBannerHeight() <= 30) {
					DisplayScroll.setTopBannerSize(DisplayScroll
							.getTopBannerWidth(), 30);
				}
				if (DisplayScroll.getBottomBannerHeight() <= 30) {
					DisplayScroll.setBottomBannerSize(DisplayScroll
							.getBottomBannerWidth(), 30);
				}
				DisplayScroll.paintTopBanner(g);
				DisplayScroll.paintBottomBanner(g);
			}
		}
	}

	/**
	 * Compares each row with its value as loaded, ignoring case; the first difference is enough to
	 * ask "Save ?" on Back.
	 */
	private boolean checkChanges() {
		boolean bChanged = false;
		for (int i = 0; i < values.length; i++) {
			if (!values[i].equalsIgnoreCase(originalValues[i])) {
				bChanged = true;
				break;
			}
		}
		return bChanged;
	}

	/**
	 * 0 saves, which ends in the "Details Saved" popup unless a field is empty; 1 closes the
	 * dialog and shows the "Detail not saved" popup instead.
	 */
	private void checkAnswer(int option) {
		System.out.println("Into handle confirmation");
		if (option == 0) { // Save
			saveRecords();
			dialogueSelected = 0;
		} else if (option == 1) { // Cancel
			dialogueSelected = 0;
			bError = true;
			bErrorIndex = 7;
		}
	}

	/**
	 * Opening with true creates the store if missing, so an absent store counts as having no
	 * records; any exception also gives false.
	 */
	private static boolean hasRecords() {
		RecordStore rs = null;
		try {
			rs = RecordStore
					.openRecordStore("MyPersonalDetailsRecord", true);
			if (rs.getNumRecords() == 0)
				return false;
			else
				return true;
		} catch (Exception ex) {
			System.out.println("mainScreen Method---");
			return false;
		}
	}

	/**
	 * Moves banner focus with the finger: both banners lose focus, then whichever band the point
	 * is in gets it. Storing x and y also moves the row highlight, since paint hit tests against
	 * them.
	 */
	public final void pointerDragged(int x, int y) {
		if (!wrongOrientation) {
			DisplayScroll.setTopBannerFocused(false);
			DisplayScroll.setBottomBannerFocused(false);
			if (x > 0 && x < getWidth() && y > 0
					&& y < DisplayScroll.getTopBannerHeight()) {
				if (DisplayScroll.areBannersEnabled()
						&& DisplayScroll.hasTopBanner()
						) {
					DisplayScroll.setTopBannerFocused(true);
				}
			} else if (x > 0
					&& x < getWidth()
					&& y > getHeight() - (DisplayScroll.getBottomBannerHeight())
							- AppUtils.headerImage.getHeight() - 3
					&& y < getHeight() - AppUtils.headerImage.getHeight() - 3) {

				if (DisplayScroll.areBannersEnabled()
						&& DisplayScroll.hasBottomBanner()) {
					DisplayScroll.setBottomBannerFocused(true);
				}
			}
			xx = x;
			yy = y;
			repaint();
		}
	}

	/**
	 * First picks the step: a tap in the left soft-key half sets iState 1 and one in the right
	 * half sets 2. The step then runs, and finally the banner bands are checked; this runs after
	 * the popup handling, so a banner can take the same tap.
	 */
	public final void pointerReleased(int x, int y) {
		
		if (!wrongOrientation) {
			xx = x;
			yy = y;
			if (xx > 0 && xx < getWidth() / 2
					&& yy > getHeight() - AppUtils.headerImage.getHeight()
					&& yy < getHeight() && lskActive) {
				System.out.println("erererr===== LSK CLICKED =====" + false);
				iState = 1;
			} else if (xx > getWidth() / 2 && xx < getWidth()
					&& yy > getHeight() - AppUtils.headerImage.getHeight()
					&& yy < getHeight() && rskActive && hasRecords()
					&& bErrorIndex != 6) {
				// The right soft key works only once records exist and not while the "Details
				// Saved" popup is up. It also clears lskActive, so the left soft key stops
				// responding until Yes is chosen.
				iState = 2;
				lskActive = false;
			}
			// In the editing step a release over a highlighted row opens its editor; currIndex was
			// set by the paint that followed pointerPressed.
			if (iState == 0) {
				if (currIndex >= 0) {
					System.out.println("MAIN SCREEN CALLED --===============");

					xx = -100;
					showEditor(currIndex);
				}
			} else if (iState == 1) {
				System.out.println("LSK SCREEN ===========LLLLLLLLLL========"
						+ currIndex);

				// Saving and moving to step 3 happen on the same release, so the resulting popup
				// is handled from the next tap on.
				saveRecords();

				iState = 3;
			} else if (iState == 3) {
				// A tap inside the popup box leaves the screen when the popup is "Details Saved"
				// or "Detail not saved"; for a missing-field popup it opens that field's editor
				// and goes back to editing. Taps outside the box do nothing.
				if ((bErrorIndex < 6 || !bError)
						|| (!(xx > getWidth() / 6
								&& xx < getWidth() - getWidth() / 6
								&& yy > getHeight() / 2 - getHeight() / 12 && yy < getHeight()
								/ 2
								+ getHeight() / 12))) {

					if ((bErrorIndex <= 5 && bError)
							&& (xx > getWidth() / 6
									&& xx < getWidth() - getWidth() / 6
									&& yy > getHeight() / 2 - getHeight() / 12 && yy < getHeight()
									/ 2
									+ getHeight() / 12)) {
						System.out.println("bErrorIndex-------" + bErrorIndex);
						showEditor(bErrorIndex);
						bError = false;
						xx = -100;
						iState = 0;
					}
				} else {
					goBack();
				}
			} else if (iState == 2) {
				// The first Back tap shows the Save dialog when something changed, or leaves at
				// once if nothing did. Later taps in this step are tested against the Yes and No
				// halves below the dialog's divider.
				if (!backPressed) {
					if (checkChanges()) {
						dialogueSelected = 1;
						// Yes saves and moves to step 3, so the next tap on the "Details Saved"
						// popup leaves the screen; it also makes Save respond again.
						if ((xx > getWidth() / 6 && xx < getWidth() / 2)
								&& (yy > getHeight() / 2 - getHeight() / 12
										+ AppUtils.labelFont.getHeight()
										+ (AppUtils.labelFont.getHeight() / 2) && yy < getHeight()
										/ 2 + getHeight() / 12)) {
							iState = 3;
							lskActive = true;
							checkAnswer(0);
						} else if ((xx > getWidth() / 2 && xx < getWidth() / 2
								+ (getWidth() / 2 - getWidth() / 6))
								&& (yy > getHeight() / 2 - getHeight() / 12
										+ AppUtils.labelFont.getHeight()
										+ (AppUtils.labelFont.getHeight() / 2) && yy < getHeight()
										/ 2 + getHeight() / 12)) {
							// No shows "Detail not saved"; with backPressed set, the next tap
							// inside that popup calls goBack.
							checkAnswer(1);
							backPressed = true;
						}
					} else {
						goBack();
					}
				} else {
					// Reached after No: leaves only on a tap inside the popup box while
					// bErrorIndex is 6 or 7.
					if ((bErrorIndex >= 6 && bError)
							&& (xx > getWidth() / 6
									&& xx < getWidth() - getWidth() / 6
									&& yy > getHeight() / 2 - getHeight() / 12 && yy < getHeight()
									/ 2
									+ getHeight() / 12)) {

						backPressed = false;
						goBack();
					}
				}

			}

			// A release in the top banner band focuses it on the first release and activates it on
			// the second; releasing elsewhere clears both flags, so two separate taps on the same
			// banner are needed.
			if (xx > 0 && xx < getWidth() && yy > 0
					&& yy < DisplayScroll.getTopBannerHeight()) {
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
			} else if (xx > 0 && xx < getWidth()
					&& yy > getHeight() - (DisplayScroll.getBottomBannerHeight())
							- AppUtils.headerImage.getHeight() - 3
					&& yy < getHeight() - AppUtils.headerImage.getHeight() - 3) {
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
				bottomPressed = topPressed = false;
			}
		}
		repaint();
	}

	/**
	 * Gives banner focus to the banner under the press and clears it elsewhere; storing x and y
	 * lets the next paint highlight the pressed row.
	 */
	public final void pointerPressed(int x, int y) {

		if (!wrongOrientation) {
			xx = x;
			yy = y;

			if (xx > 0 && xx < getWidth() && yy > 0
					&& yy < DisplayScroll.getTopBannerHeight()) {
				if (DisplayScroll.areBannersEnabled()) {
					if ((DisplayScroll.hasTopBanner())) {
						DisplayScroll.setTopBannerFocused(true);
					}
				}

			} else if (xx > 0 && xx < getWidth()
					&& yy > getHeight() - (DisplayScroll.getBottomBannerHeight())
							- AppUtils.headerImage.getHeight() - 3
					&& yy < getHeight() - AppUtils.headerImage.getHeight() - 3) {
				if (DisplayScroll.areBannersEnabled()) {
					if (DisplayScroll.hasBottomBanner()) {
						DisplayScroll.setBottomBannerFocused(true);
					}
				}

			} else {
				DisplayScroll.setTopBannerFocused(false);
				DisplayScroll.setBottomBannerFocused(false);
			}

			repaint();
		}
	}

	/**
	 * The layout here has no soft-key strip, so the bottom banner is set 3 pixels above the screen
	 * bottom before the menu is rebuilt and shown.
	 */
	private void goBack() {
		System.out.println("BACK FROM PERSONAL DETAILS CANVAS==========");
		DisplayScroll.setLayout(getWidth(), getHeight(),
				2, getHeight() - 3);
		menuCanvas.buildMenu();

		DisplayScroll.setTopBannerFocused(false);
		DisplayScroll.setBottomBannerFocused(false);
		
		AppUtils.display.setCurrent(menuCanvas);
	}

	/**
	 * Needs numbers in sValues[4] (kilograms) and sValues[3] (inches), and throws
	 * NumberFormatException when either is empty. For 69 inches and 70 kg: 69 / 39.37 = 1.7526 m,
	 * and 70 / 1.7526² gives about 22.79, shown as "22.78" with category Normal Weight.
	 */
	private void computeBmi() {

		float weight_kgs = Float.parseFloat(sValues[4]);
		System.out.println("Store values " + sValues[4]);

		double heightInches = Integer.parseInt(sValues[3]);
		// 39.37 inches per metre converts the stored inches to metres.
		float heightMeters = (float) (heightInches / 39.37);
		System.out.println("Store values3" + heightMeters);

		float bmi_ = weight_kgs / (heightMeters * heightMeters);

		BMI = "" + bmi_;
		int pos = BMI.indexOf('.');
		if (pos != -1) {
			// A BMI with one decimal, such as 24.5, is kept whole.
			BMI = BMI.substring(0, Math.min(pos + 3, BMI.length()));
		}
		// The ranges meet, so every BMI gets a category: up to 18.5 is Under Weight, as the help
		// text has it, each range after starts where the last one ends, and Obese Class 2 has no
		// upper bound.
		if (bmi_ <= 18.5) {
			/* Under Weight */
			System.gc();
			BMICategory = "( Under Weight )";
			System.out.println("Under Weight");
		} else if ((bmi_ > 18.5 & bmi_ < 25)) {
			/* Normal Weight */
			System.gc();
			BMICategory = "( Normal Weight )";
			System.out.println("Normal Weight");
		} else if ((bmi_ >= 25 & bmi_ < 30)) {
			/* Over Weight */
			System.gc();
			BMICategory = "( Over Weight )";
			System.out.println("Over Weight");
		} else if ((bmi_ >= 30 & bmi_ < 35)) {
			/* Obese Class 1 */
			System.gc();
			BMICategory = "( Obese Class 1 )";
			System.out.println("Obese Class 1");
		} else if ((bmi_ >= 35)) {
			/* Obese Class 2 */
			System.gc();
			BMICategory = "( Obese Class 2 )";
			System.out.println("Obese class 2 ");
		}
	}

	/**
	 * Restarts the once-a-second timer each time the canvas comes back on screen.
	 */
	protected final void showNotify() {
		startTimer();
		System.out.println("SHOW NOTIFY CALLED ==============");
	}

	/**
	 * Stops the timer while the canvas is hidden, such as behind the editor form or an alert;
	 * showNotify starts a new one.
	 */
	protected final void hideNotify() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		System.out.println("HIDE NOTIFY CALLED ==================");
	}
}
