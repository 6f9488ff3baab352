/*
 * Runs the upgrade screen as a small state machine held in mode and timer. update() advances it
 * once per frame, drawFrame() paints the current mode, and the three touch handlers change press
 * flags, mode and timer between frames. Six slot levels (0 to 5) live in the static upgradeLevels
 * array. Releasing a slot's button arms a 4-frame countdown, after which update() charges
 * getUpgradeCost from GameScreen.totalScore, raises the level, refreshes the gameplay globals and
 * achievements through checkAchievements(), and saves. Coin purchases are started with
 * queryProduct and come back through onConsumed; loadBitmaps must run before any drawing.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.MainActivity;
import com.obvitix.criticalraiden.R;

/**
 * 强化界面
 *   状态机：
 *
 *   	MODE_INTRO   0    入场过渡
 *   	MODE_IDLE    1    空闲等待（可强化）
 *   	MODE_ENTER   10   金币面板
 *   	MODE_EXIT    11   弹出面板
 *   	MODE_EXIT2   20   退出过渡
 *
 */
public class GameView implements PurchaseCallback {
	/** 入场过渡中 */
																						private static final int MODE_INTRO  = 0;
	/** 空闲可强化 */
																						private static final int MODE_IDLE   = 1;
	/** 金币面板 */
																						private static final int MODE_ENTER  = 10;
	/** 弹出面板 */
																						private static final int MODE_EXIT   = 11;
	/** 退出过渡 */
																						private static final int MODE_EXIT2  = 20;

	/** 当前状态 */																		int mode;
	/** 计时器 */																			int timer;
	/** 游戏引用 */																			GameView2 game;

	/** 构造时复位的标志 */																public static boolean pendingReset;

	/** 选中的槽位 */																		int selectedSlot;
	/** 各槽位强化等级 */																public static int[] upgradeLevels = new int[6];
	/** 非零时不执行强化 */																int busy;
	/** 退出过渡结束后的去向 */															int nextMode;

	/** 上方面板 */																			Bitmap topBackground;
	/** 分数标签 */																			Bitmap headerBitmap;
	/** 金币面板图 */																		Bitmap coinPanel;
	/** 弹出面板图 */																		Bitmap popupPanel;
	/** 面板背景 */																			Bitmap panelBackground;
	/** 关闭按钮 */																			Bitmap closeButton;
	/** 升级槽正常 */																		Bitmap slotIdle;
	/** 升级槽选中 */																		Bitmap slotActive;
	/** 升级槽空点 */																		Bitmap pipEmpty;
	/** 升级槽满点 */																		Bitmap pipFull;
	/** 强化按钮 */																			Bitmap upgradeButton;
	/** 强化按钮按下 */																		Bitmap upgradeButtonPressed;
	/** 满级图 */																			Bitmap maxIcon;
	/** 左按钮 */																			Bitmap toggleAOff;
	/** 左按钮按下 */																		Bitmap toggleAOn;
	/** 右按钮 */																			Bitmap toggleBOff;
	/** 右按钮按下 */																		Bitmap toggleBOn;
	/** 槽位字形 */																		Bitmap[] symbolBitmaps = new Bitmap[6];
	/** 槽位插图 */																		Bitmap[] figureBitmaps = new Bitmap[6];
	/** 数字与等级图 */																	Bitmap[][] numberBitmaps = new Bitmap[5][];
	/** 强化效果说明图 */																Bitmap[] bonusBitmaps = new Bitmap[8];

							/**
							 * 各槽位强化按钮按下标志
							 */
																						public boolean[] upgradePressed = {false, false, false, false, false, false};

	/** 返回键按压 */																		private boolean backButtonPressed = false;
	/** 左按钮按压 */																		private boolean leftTogglePressed = false;
	/** 右按钮按压 */																		private boolean rightTogglePressed = false;

	/** 构造 */																			public GameView(GameView2 game) {
		// pendingReset is static, so building any instance clears it for every user of the flag.
		this.game = game;
		pendingReset = false;
	}

	/**
	 * Purchase callback: credits coins for the consumed product, saves, then restarts the intro
	 * fade (mode 0, timer 0) so the board fades in again over ten frames; nextMode is left as it
	 * was.
	 */
	@Override
	public void onConsumed(String productId) {
		// Matching is by suffix, so the full ids sent from onTouchDown hit these branches; for
		// example an id ending in coin.11000 adds 11000.0 to the score. An unmatched id adds
		// nothing but still saves and restarts the intro.
		if (productId.endsWith("coin.100")) {
			game.levelScene.addScore(100.0F);
		} else if (productId.endsWith("coin.5000")) {
			game.levelScene.addScore(5000.0F);
		} else if (productId.endsWith("coin.11000")) {
			game.levelScene.addScore(11000.0F);
		} else if (productId.endsWith("coin.25000")) {
			game.levelScene.addScore(25000.0F);
		}
		SaveManager.saveConfig();
		mode = MODE_INTRO;
		timer = 0;
	}

	/**
	 * Failure has an empty body, so score, mode and saved config stay as they were.
	 */
	@Override
	public void onFailed(String productId, String reason) {
	}

	/** 检查成就 */																		public void checkAchievements() {
		// applyUpgrades runs first so the gameplay globals already match the new level before any
		// reward appears.
		applyUpgrades();
		// This is the only unconditional grant, and update() first calls this method right after a
		// successful upgrade. Each block below checks its own flag first, so a given flag is set
		// and its reward shown at most once while it stays true. Slot i at level 5 maps to flag
		// 20+i and reward 30+i.
		if (!Achievements.unlocked[19]) {
			Achievements.unlocked[19] = true;
			game.rewardScene.show(29, 240, 60, 18);
		}
		// 各槽位满级时解锁对应成就
		if (!Achievements.unlocked[20] && upgradeLevels[0] >= 5) {
			Achievements.unlocked[20] = true;
			game.rewardScene.show(30, 240, 60, 18);
		}
		if (!Achievements.unlocked[21] && upgradeLevels[1] >= 5) {
			Achievements.unlocked[21] = true;
			game.rewardScene.show(31, 240, 60, 18);
		}
		if (!Achievements.unlocked[22] && upgradeLevels[2] >= 5) {
			Achievements.unlocked[22] = true;
			game.rewardScene.show(32, 240, 60, 18);
		}
		if (!Achievements.unlocked[23] && upgradeLevels[3] >= 5) {
			Achievements.unlocked[23] = true;
			game.rewardScene.show(33, 240, 60, 18);
		}
		if (!Achievements.unlocked[24] && upgradeLevels[4] >= 5) {
			Achievements.unlocked[24] = true;
			game.rewardScene.show(34, 240, 60, 18);
		}
		if (!Achievements.unlocked[25] && upgradeLevels[5] >= 5) {
			Achievements.unlocked[25] = true;
			game.rewardScene.show(35, 240, 60, 18);
		}
		// 全部槽位满级
		if (!Achievements.unlocked[26] &&
			upgradeLevels[0] >= 5 && upgradeLevels[1] >= 5 &&
			upgradeLevels[2] >= 5 && upgradeLevels[3] >= 5 &&
			upgradeLevels[4] >= 5 && upgradeLevels[5] >= 5) {
			// Flag 26 needs all six slots at level 5 or more at the same time.
			Achievements.unlocked[26] = true;
			game.rewardScene.show(36, 240, 60, 18);
		}
	}

	/** 释放资源 */																		public void releaseBitmaps() {
		// Only references are cleared. The inner numberBitmaps arrays stay in place with null
		// entries, and the null check covers groups that loadBitmaps never created. drawBoard
		// calls getWidth on figureBitmaps, so loadBitmaps must run again before the next draw.
		topBackground = null; headerBitmap = null;
		coinPanel = null; popupPanel = null; closeButton = null; panelBackground = null;
		slotIdle = null; slotActive = null; pipEmpty = null; pipFull = null;
		upgradeButton = null; upgradeButtonPressed = null; maxIcon = null;
		toggleAOff = null; toggleAOn = null; toggleBOff = null; toggleBOn = null;
		for (int i = 0; i < symbolBitmaps.length; i++) symbolBitmaps[i] = null;
		for (int i = 0; i < figureBitmaps.length; i++) figureBitmaps[i] = null;
		for (int i = 0; i < bonusBitmaps.length; i++) bonusBitmaps[i] = null;
		for (int g = 0; g < numberBitmaps.length; g++) {
			if (numberBitmaps[g] != null) {
				for (int d = 0; d < numberBitmaps[g].length; d++)
					numberBitmaps[g][d] = null;
			}
		}
	}

	/** 升级花费 */
																						public int getUpgradeCost(int currentLevel) {
		// The price goes 1000, 2000, 4000, 8000, 15000 for levels 0 to 4, so a slot costs 30000 in
		// total from 0 to 5. Any other level returns 0, which drawSlot reads as "no price to
		// show".
		if (currentLevel == 0) return 1000;
		if (currentLevel == 1) return 2000;
		if (currentLevel == 2) return 4000;
		if (currentLevel == 3) return 8000;
		if (currentLevel == 4) return 15000;
		return 0;
	}

	/** 加载图 */																			public void loadBitmaps(Resources resources) {
		topBackground = BitmapFactory.decodeResource(resources, R.drawable.qh_im);
		headerBitmap = BitmapFactory.decodeResource(resources, R.drawable.qh_sj);
		// The same musicEnabled flag decides which extra buttons drawFrame and onTouchDown use in
		// the coin panel.
		coinPanel = BitmapFactory.decodeResource(resources,
			MainActivity.musicEnabled ? R.drawable.sp_sj1 : R.drawable.sp_sj12);

		popupPanel = BitmapFactory.decodeResource(resources, R.drawable.qh_mj1);
		panelBackground = BitmapFactory.decodeResource(resources, R.drawable.mr_im);
		closeButton = BitmapFactory.decodeResource(resources, R.drawable.gou_back);

		slotIdle = BitmapFactory.decodeResource(resources, R.drawable.qh_di1);
		slotActive = BitmapFactory.decodeResource(resources, R.drawable.qh_di2);
		pipEmpty = BitmapFactory.decodeResource(resources, R.drawable.qh_dian1);
		pipFull = BitmapFactory.decodeResource(resources, R.drawable.qh_dian2);
		upgradeButton = BitmapFactory.decodeResource(resources, R.drawable.qh_an11);
		upgradeButtonPressed = BitmapFactory.decodeResource(resources, R.drawable.qh_an12);
		maxIcon = BitmapFactory.decodeResource(resources, R.drawable.qh_an13);
		toggleAOff = BitmapFactory.decodeResource(resources, R.drawable.qh_an21);
		toggleAOn = BitmapFactory.decodeResource(resources, R.drawable.qh_an22);
		toggleBOff = BitmapFactory.decodeResource(resources, R.drawable.qh_an31);
		toggleBOn = BitmapFactory.decodeResource(resources, R.drawable.qh_an32);

		symbolBitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.qh_zi1);
		symbolBitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.qh_zi2);
		symbolBitmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.qh_zi3);
		symbolBitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.qh_zi4);
		symbolBitmaps[4] = BitmapFactory.decodeResource(resources, R.drawable.qh_zi5);
		symbolBitmaps[5] = BitmapFactory.decodeResource(resources, R.drawable.qh_zi6);

		figureBitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.qh_js1);
		figureBitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.qh_js2);
		figureBitmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.qh_js3);
		figureBitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.qh_js4);
		figureBitmaps[4] = BitmapFactory.decodeResource(resources, R.drawable.qh_js5);
		figureBitmaps[5] = BitmapFactory.decodeResource(resources, R.drawable.qh_js6);

		// Groups by use: [0] is the single image passed to renderNumber for every number, [1] is
		// indexed by level 0–4, [2] and [4] are indexed by level/2 (0, 2, 4 give 0, 1, 2), and [3]
		// serves every odd level.
		numberBitmaps[0] = new Bitmap[1];
		numberBitmaps[0][0] = BitmapFactory.decodeResource(resources, R.drawable.qh_shu);

		numberBitmaps[1] = new Bitmap[5];
		numberBitmaps[1][0] = BitmapFactory.decodeResource(resources, R.drawable.qh_js11);
		numberBitmaps[1][1] = BitmapFactory.decodeResource(resources, R.drawable.qh_js12);
		numberBitmaps[1][2] = BitmapFactory.decodeResource(resources, R.drawable.qh_js13);
		numberBitmaps[1][3] = BitmapFactory.decodeResource(resources, R.drawable.qh_js14);
		numberBitmaps[1][4] = BitmapFactory.decodeResource(resources, R.drawable.qh_js15);

		numberBitmaps[2] = new Bitmap[3];
		numberBitmaps[2][0] = BitmapFactory.decodeResource(resources, R.drawable.qh_js21);
		numberBitmaps[2][1] = BitmapFactory.decodeResource(resources, R.drawable.qh_js22);
		numberBitmaps[2][2] = BitmapFactory.decodeResource(resources, R.drawable.qh_js23);

		numberBitmaps[3] = new Bitmap[1];
		numberBitmaps[3][0] = BitmapFactory.decodeResource(resources, R.drawable.qh_js24);

		numberBitmaps[4] = new Bitmap[3];
		numberBitmaps[4][0] = BitmapFactory.decodeResource(resources, R.drawable.qh_js31);
		numberBitmaps[4][1] = BitmapFactory.decodeResource(resources, R.drawable.qh_js32);
		numberBitmaps[4][2] = BitmapFactory.decodeResource(resources, R.drawable.qh_js33);

		// drawLevelIcon uses index 0 for slot 0, indices 1 and 2 for slot 1 at even and odd
		// levels, 3 and 4 likewise for slot 2, and 5, 6, 7 for slots 3 to 5.
		bonusBitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.qh_js10);
		bonusBitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.qh_js201);
		bonusBitmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.qh_js202);
		bonusBitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.qh_js301);
		bonusBitmaps[4] = BitmapFactory.decodeResource(resources, R.drawable.qh_js302);
		bonusBitmaps[5] = BitmapFactory.decodeResource(resources, R.drawable.qh_js40);
		bonusBitmaps[6] = BitmapFactory.decodeResource(resources, R.drawable.qh_js50);
		bonusBitmaps[7] = BitmapFactory.decodeResource(resources, R.drawable.qh_js60);
	}

	/** 每帧绘制 */																		public void drawFrame(Canvas canvas, Paint paint) {
		// Intro and exit share one drawing; only the direction of timer differs. Intro climbs from
		// 0, and exit falls from 10.
		switch (mode) {
			case MODE_INTRO:
			case MODE_EXIT2:
				canvas.drawBitmap(MenuScreen.backgroundBitmap, 0, 0, paint);
				// Alpha is timer*25, so timer 0 gives 0 and timer 10 gives 250.
				paint.setAlpha(timer * 25);
				drawBoard(canvas, paint);
				// The Paint is shared, so alpha must return to 255 before the banner and back
				// button, or they and every later draw would fade too.
				paint.setAlpha(255);
				GameScreen.drawTopBanner(canvas, paint, timer);
				// The back button rises from y 800 at timer 0 to 800 - 137 = 663 at timer 10,
				// which is the exact y where MODE_IDLE draws it.
				canvas.drawBitmap(GameScreen.backBitmap1, 325, 800 - timer * 13.7f, paint);
				return;
			case MODE_IDLE:
				canvas.drawBitmap(MenuScreen.backgroundBitmap, 0, 0, paint);
				drawBoard(canvas, paint);
				// 10 is the final intro timer value, so the banner sits in its settled position.
				GameScreen.drawTopBanner(canvas, paint, 10);
				canvas.drawBitmap(backButtonPressed ? GameScreen.backBitmap2 : GameScreen.backBitmap1, 325, 663, paint);
				return;
			case MODE_ENTER:
				canvas.drawBitmap(MenuScreen.backgroundBitmap, 0, 0, paint);
				drawBoard(canvas, paint);
				GameScreen.drawTopBanner(canvas, paint, 10);
				// One bitmap is drawn at four origins, (8,68), (240,68), (8,420) and (240,420),
				// one per quarter through the helper calls, to build the panel frame.
				canvas.drawBitmap(panelBackground, 8, 68, paint);
				BitmapHelper.drawFlippedHorizontal(canvas, panelBackground, 240, 68, paint);
				BitmapHelper.drawFlippedVertical(canvas, panelBackground, 8, 420, paint);
				BitmapHelper.drawRotatedCulled(canvas, panelBackground, 240, 420, 180, 232, 352, paint);
				// When musicEnabled is false, toggleBOff is drawn on top of the coin panel at
				// (141,610); onTouchDown then only plays a sound for the 100..380 by 600..700
				// area.
				if (MainActivity.musicEnabled) {
					canvas.drawBitmap(coinPanel, 55, 100, paint);
				} else {
					canvas.drawBitmap(coinPanel, 55, 100, paint);
					canvas.drawBitmap(toggleBOff, 141, 610, paint);
				}
				canvas.drawBitmap(backButtonPressed ? closeButton : closeButton, 390, 78, paint);
				return;
			case MODE_EXIT:
				canvas.drawBitmap(MenuScreen.backgroundBitmap, 0, 0, paint);
				drawBoard(canvas, paint);
				GameScreen.drawTopBanner(canvas, paint, 10);
				canvas.drawBitmap(panelBackground, 8, 68, paint);
				BitmapHelper.drawFlippedHorizontal(canvas, panelBackground, 240, 68, paint);
				BitmapHelper.drawFlippedVertical(canvas, panelBackground, 8, 420, paint);
				BitmapHelper.drawRotatedCulled(canvas, panelBackground, 240, 420, 180, 232, 352, paint);
				// The popup mode uses the same frame and close button, with popupPanel in place of
				// the coin panel.
				canvas.drawBitmap(popupPanel, 55, 100, paint);
				canvas.drawBitmap(toggleBOff, 141, 610, paint);
				canvas.drawBitmap(backButtonPressed ? closeButton : closeButton, 390, 78, paint);
				return;
			default:
				return;
		}
	}

	/** 绘制强化面板 */																	public void drawBoard(Canvas canvas, Paint paint) {
		canvas.drawBitmap(headerBitmap, 135, 75, paint);

		// The score is truncated to int and centred on x 300 by subtracting half the rendered
		// width.
		Bitmap renderedScore = BitmapHelper.renderNumber(numberBitmaps[0][0], (int) GameScreen.totalScore, 0);
		canvas.drawBitmap(renderedScore, 300 - renderedScore.getWidth() / 2, 75, paint);

		canvas.drawBitmap(topBackground, 38, 115, paint);
		BitmapHelper.drawFlippedHorizontal(canvas, topBackground, 240, 115, paint);
		BitmapHelper.drawFlippedVertical(canvas, topBackground, 38, 177, paint);
		BitmapHelper.drawRotatedCulled(canvas, topBackground, 240, 177, 180, 202, 62, paint);

		// The selected slot's figure is centred on (145,177), the seam point of the four
		// topBackground quarters.
		canvas.drawBitmap(figureBitmaps[selectedSlot], 145 - figureBitmaps[selectedSlot].getWidth() / 2,
			177 - figureBitmaps[selectedSlot].getHeight() / 2, paint);
		drawLevelIcon(canvas, paint);

		for (int i = 0; i < 6; i++) {
			// Rows start at y 240 and step 70, so slot 5 sits at 590; the touch handlers map y
			// back with (y - 245) / 70 over 245..665.
			if (selectedSlot == i) drawSlot(canvas, i, 25, 240 + i * 70, true, timer, paint);
			else                    drawSlot(canvas, i, 25, 240 + i * 70, false, 0, paint);
		}

		canvas.drawBitmap(leftTogglePressed ? toggleAOn : toggleAOff, 11, 660, paint);
		canvas.drawBitmap(rightTogglePressed ? toggleBOn : toggleBOff, 245, 660, paint);
	}

	/** 绘制选中槽位的强化效果 */														public void drawLevelIcon(Canvas canvas, Paint paint) {
		// Level 5 is drawn as level 4, because group [1] only has indices 0–4 and groups [2] and
		// [4] only have 0–2 after dividing by 2. For example, slot 1 at level 5 becomes 4, takes
		// the even branch and draws numberBitmaps[2][2].
		int currentLevel = upgradeLevels[selectedSlot];
		if (currentLevel >= 5) currentLevel = 4;

		switch (selectedSlot) {
			case 0:
				canvas.drawBitmap(bonusBitmaps[0], 250, 150, paint);
				canvas.drawBitmap(numberBitmaps[1][currentLevel], 355, 190, paint);
				break;
			case 1:
				// Odd levels all share numberBitmaps[3][0]; for example, level 3 draws
				// bonusBitmaps[2] next to it.
				if (currentLevel % 2 == 0) {
					canvas.drawBitmap(bonusBitmaps[1], 250, 150, paint);
					canvas.drawBitmap(numberBitmaps[2][currentLevel / 2], 310, 150, paint);
				} else if (currentLevel % 2 == 1) {
					canvas.drawBitmap(bonusBitmaps[2], 250, 150, paint);
					canvas.drawBitmap(numberBitmaps[3][0], 310, 150, paint);
				} else {
					canvas.drawBitmap(bonusBitmaps[2], 250, 150, paint);
					canvas.drawBitmap(numberBitmaps[1][4], 310, 150, paint);
				}
				break;
			case 2:
				if (currentLevel % 2 == 0) {
					canvas.drawBitmap(bonusBitmaps[3], 250, 150, paint);
					canvas.drawBitmap(numberBitmaps[4][currentLevel / 2], 310, 190, paint);
				} else if (currentLevel % 2 == 1) {
					canvas.drawBitmap(bonusBitmaps[4], 250, 150, paint);
					canvas.drawBitmap(numberBitmaps[3][0], 310, 150, paint);
				} else {
					canvas.drawBitmap(bonusBitmaps[4], 250, 150, paint);
					canvas.drawBitmap(numberBitmaps[1][4], 310, 150, paint);
				}
				break;
			case 3:
				canvas.drawBitmap(bonusBitmaps[5], 250, 150, paint);
				// Slots 3 to 5 show the clamped level plus one, so level 0 reads 1 and both levels
				// 4 and 5 read 5.
				canvas.drawBitmap(BitmapHelper.renderNumber(numberBitmaps[0][0], currentLevel + 1, 0), 360, 185, paint);
				break;
			case 4:
				canvas.drawBitmap(bonusBitmaps[6], 250, 150, paint);
				canvas.drawBitmap(BitmapHelper.renderNumber(numberBitmaps[0][0], currentLevel + 1, 0), 310, 185, paint);
				break;
			case 5:
				canvas.drawBitmap(bonusBitmaps[7], 250, 150, paint);
				canvas.drawBitmap(BitmapHelper.renderNumber(numberBitmaps[0][0], currentLevel + 1, 0), 360, 185, paint);
				break;
		}
	}

	/** 绘制一个强化槽位 */																public void drawSlot(Canvas canvas, int slotIndex, float slotX, float y, boolean isActive, int flashTimer, Paint paint) {
		// slotX is used as the slot's left x, not a transparency. The cost is centred 250
		// pixels to its right.
		canvas.drawBitmap(isActive ? slotActive : slotIdle, slotX, y, paint);
		// The symbol sits 30 px right and 22 px down inside the slot. Five pips follow at 25 px
		// steps, and pip s is full while s is below the level; level 2 fills the first two.
		canvas.drawBitmap(symbolBitmaps[slotIndex], slotX + 30, y + 22, paint);
		for (int s = 0; s < 5; s++)
			canvas.drawBitmap(s < upgradeLevels[slotIndex] ? pipFull : pipEmpty, slotX + 30 + s * 25, y + 45, paint);
		// The price appears only while the level is below 5. It is centred 250 px right of slotX,
		// so x 275 for the slotX of 25 that drawBoard passes.
		if (getUpgradeCost(upgradeLevels[slotIndex]) != 0) {
			Bitmap costNum = BitmapHelper.renderNumber(numberBitmaps[0][0], getUpgradeCost(upgradeLevels[slotIndex]), -3);
			canvas.drawBitmap(costNum, 250 + slotX - costNum.getWidth() / 2, y + 22, paint);
		}
		// At level 5 or more the max icon replaces the button, whatever the pressed flag says.
		canvas.drawBitmap(
			upgradeLevels[slotIndex] >= 5 ? maxIcon : upgradePressed[slotIndex] ? upgradeButtonPressed : upgradeButton,
			slotX + 315, y + 8, paint);
	}

	// ========== 场景切换 ==========

	/** 从入场过渡开始 */																	public void startGame() {
		// Full entry with the fade-in. nextMode 10 makes the exit fade in update() return to the
		// title scene.
		mode = MODE_INTRO;
		timer = 0;
		selectedSlot = 0;
		nextMode = MODE_ENTER;
		busy = 0;
		GameView2.playSoundEvent(2);
		// 18 is the same id this class passes to rewardScene.show and buyPlanePopup.returnSceneId.
		game.sceneId = 18;
	}

	/** 直接进入空闲状态 */																public void enterLevelSelect() {
		// Enters idle with no fade. nextMode 15 makes the exit fade in update() go to the hangar
		// scene instead.
		mode = MODE_IDLE;
		timer = 0;
		selectedSlot = 0;
		nextMode = 15;
	}

	// ========== 强化参数应用 ==========

	/**
	 * 应用强化效果——计算各项数值并填充全局变量
	 */																				public void applyUpgrades() {
		// Slot 0 at level 5 gives 2.0 with tutorialOn set and 1.6 without.
		Enemy.scoreStep = MainActivity.tutorialOn ? upgradeLevels[0] * 0.2F + 1.0F : upgradeLevels[0] * 0.2F + 0.6F;

		// Slot 1: podLevel steps 0, 2, 2, 4, 4, 6 while timerY steps 1.0, 1.5, 1.5, 2.0, 2.0.
		// Level 0 leaves timerY at its previous value, and a level outside 0..5 leaves both
		// unchanged.
		switch (upgradeLevels[1]) {
			case 0: GameScreen.podLevel = 0; break;
			case 1: GameScreen.podLevel = 2; GameScreen.timerY = 1.0f; break;
			case 2: GameScreen.podLevel = 2; GameScreen.timerY = 1.5f; break;
			case 3: GameScreen.podLevel = 4; GameScreen.timerY = 1.5f; break;
			case 4: GameScreen.podLevel = 4; GameScreen.timerY = 2.0f; break;
			case 5: GameScreen.podLevel = 6; GameScreen.timerY = 2.0f; break;
		}

		// Slot 2 alternates: odd levels raise startWeapon (1, 2, 3) and even levels above 0 raise
		// shotDamage (1.5, 2.0).
		switch (upgradeLevels[2]) {
			case 0: GameScreen.startWeapon = 0; GameScreen.shotDamage = 1.0f; break;
			case 1: GameScreen.startWeapon = 1; GameScreen.shotDamage = 1.0f; break;
			case 2: GameScreen.startWeapon = 1; GameScreen.shotDamage = 1.5f; break;
			case 3: GameScreen.startWeapon = 2; GameScreen.shotDamage = 1.5f; break;
			case 4: GameScreen.startWeapon = 2; GameScreen.shotDamage = 2.0f; break;
			case 5: GameScreen.startWeapon = 3; GameScreen.shotDamage = 2.0f; break;
		}

		// Levels 0..5 give gaugeMax 80..180, difficulty 1..6 and specialDuration 40..140.
		GameScreen.gaugeMax = 80 + upgradeLevels[3] * 20;
		GameScreen.difficulty = upgradeLevels[4] + 1;
		GameScreen.specialDuration = 40 + upgradeLevels[5] * 20;
	}

	// ========== 触屏 ==========

	/** 按下 */																			public void onTouchDown(float x, float y) {
		// Order matters: the back corner (x>320, y>740) is tested first, then the score label,
		// which opens the coin panel. Both slot areas require timer 0, so no slot can be picked or
		// pressed while an upgrade countdown runs.
		switch (mode) {
			case MODE_IDLE:
				if (x > 320 && y > 740) { backButtonPressed = true; GameView2.playSoundEvent(1); }
				// 金币数：打开金币面板
				else if (x > 135 && x < 390 && y > 75 && y < 115) { GameView2.playSoundEvent(1); mode = MODE_ENTER; }
				else if (x > 30 && x < 360 && y > 245 && y < 665 && timer == 0) {
					GameView2.playSoundEvent(1);
					// The row comes from integer division; for example, y 400 gives 155 / 70 =
					// 2.2, which is slot 2, and y 664 gives slot 5.
					selectedSlot = (int) ((y - 245) / 70);
				}
				else if (x > 360 && x < 450 && y > 245 && y < 665 && timer == 0) {
					GameView2.playSoundEvent(1);
					int slotIndex = (int) ((y - 245) / 70);
					upgradePressed[slotIndex] = true;
				}
				else if (y > 650 && y < 730) {
					// The right toggle is only armed while the selected slot is below level 5; the
					// left one has no such limit.
					GameView2.playSoundEvent(1);
					if (x < 240)  { leftTogglePressed = true; }
					else if (upgradeLevels[selectedSlot] < 5) { rightTogglePressed = true; }
				}
				break;
			// In the popup only the close area does anything more than play a sound.
			case MODE_EXIT:
				if (x > 390 && y > 75 && y < 140) { GameView2.playSoundEvent(1); backButtonPressed = true; }
				else if (x > 100 && x < 380 && y > 600 && y < 700) { GameView2.playSoundEvent(1); }
				break;
			case MODE_ENTER:
				// 关闭按钮
				if (x > 390 && y > 75 && y < 140) { GameView2.playSoundEvent(1); backButtonPressed = true; }
				// 三个购买金币按钮
				if (MainActivity.musicEnabled) {
					// Three stacked bands at x 260..440 each request a different coin pack with
					// this object as the callback. The credit arrives later through onConsumed,
					// not here.
					if (x > 260 && x < 440 && y > 230 && y < 320) {
						GameView2.playSoundEvent(1);
						GooglePayment.queryProduct("com.obvitix.criticalraiden.coin.5000", this);
					}
					else if (x > 260 && x < 440 && y > 370 && y < 460) {
						GameView2.playSoundEvent(1);
						GooglePayment.queryProduct("com.obvitix.criticalraiden.coin.11000", this);
					}
					else if (x > 260 && x < 440 && y > 500 && y < 610) {
						GameView2.playSoundEvent(1);
						GooglePayment.queryProduct("com.obvitix.criticalraiden.coin.25000", this);
					}
				} else {
					if (x > 100 && x < 380 && y > 600 && y < 700) { GameView2.playSoundEvent(1); }
				}
				break;
		}
	}

	/** 移动 */																			public void onTouchMove(float x, float y) {
		// Each branch clears a press flag once the finger leaves that button's area. The else-if
		// chain clears at most one flag per move event. The upgrade rows reuse the 70 px bands of
		// onTouchDown and also clear when timer is not 0.
		switch (mode) {
			case MODE_IDLE:
				if (!(x > 320 && y > 740) && backButtonPressed == true) backButtonPressed = false;
				else if (!(y > 650 && y < 730 && x < 240) && leftTogglePressed == true) leftTogglePressed = false;
				else if (!(y > 650 && y < 730 && x >= 240) && rightTogglePressed == true) rightTogglePressed = false;
				else if (!(x > 360 && x < 450 && y > 245 && y < 315 && timer == 0) && upgradePressed[0] == true) upgradePressed[0] = false;
				else if (!(x > 360 && x < 450 && y > 315 && y < 385 && timer == 0) && upgradePressed[1] == true) upgradePressed[1] = false;
				else if (!(x > 360 && x < 450 && y > 385 && y < 455 && timer == 0) && upgradePressed[2] == true) upgradePressed[2] = false;
				else if (!(x > 360 && x < 450 && y > 455 && y < 525 && timer == 0) && upgradePressed[3] == true) upgradePressed[3] = false;
				else if (!(x > 360 && x < 450 && y > 525 && y < 595 && timer == 0) && upgradePressed[4] == true) upgradePressed[4] = false;
				else if (!(x > 360 && x < 450 && y > 595 && y < 665 && timer == 0) && upgradePressed[5] == true) upgradePressed[5] = false;
				break;
			case MODE_EXIT:
				if (!(x > 390 && y > 75 && y < 140) && backButtonPressed == true) backButtonPressed = false;
				break;
			case MODE_ENTER:
				if (!(x > 390 && y > 75 && y < 140) && backButtonPressed == true) backButtonPressed = false;
				break;
		}
	}

	/** 抬起 */																			public void onTouchUp(float x, float y) {
		// A release acts only if the matching press flag survived onTouchDown and onTouchMove.
		switch (mode) {
			case MODE_IDLE:
				// Exit starts at timer 10, so the fade in drawFrame runs back down from full over
				// ten frames before update() switches scenes.
				if (x > 320 && y > 740 && backButtonPressed == true) {
					backButtonPressed = false;
					mode = MODE_EXIT2;
					timer = 10;
				} else if (x > 360 && x < 450 && y > 245 && y < 665 && timer == 0) {
					// The release row is recomputed from y, so the upgrade fires only if the
					// finger lifts on the same row it pressed.
					int slotIndex = (int) ((y - 245) / 70);
					if (upgradePressed[slotIndex] == true) {
						upgradePressed[slotIndex] = false;
						// Below level 5 the slot becomes selected and timer 4 starts the countdown
						// that update() turns into the purchase. At level 5 or more, reward 2 is
						// shown instead.
						if (upgradeLevels[slotIndex] < 5) { selectedSlot = slotIndex; timer = 4; }
						else {
							GameView2.playSoundEvent(1);
							game.rewardScene.show(2, 240, 300, 18);
						}
					}
				} else if (y > 650 && y < 730) {
					if (x < 240 && leftTogglePressed == true) {
						leftTogglePressed = false;
						// The popup is reset with 1 and loads its bitmaps here. returnSceneId is
						// set to 18, the same value startGame assigns to game.sceneId.
						game.buyPlanePopup.reset((byte) 1);
						game.buyPlanePopup.loadBitmaps(game.resources);
						game.buyPlanePopup.returnSceneId = 18;
					} else if (rightTogglePressed == true) {
						rightTogglePressed = false;
						// Reward 0 always shows. Reward 2 follows only when the selected slot is
						// at level 5 or more at release time.
						game.rewardScene.show(0, 240, 300, 18);
						if (upgradeLevels[selectedSlot] < 5) return;
						game.rewardScene.show(2, 240, 300, 18);
					}
				}
				break;
			// Closing either panel returns straight to idle with timer 0, with no fade.
			case MODE_ENTER:
				// 关闭面板
				if (x > 390 && y > 75 && y < 140 && backButtonPressed == true) { backButtonPressed = false; mode = MODE_IDLE; timer = 0; }
				break;
			case MODE_EXIT:
				// 关闭面板
				if (x > 390 && y > 75 && y < 140 && backButtonPressed == true) { backButtonPressed = false; mode = MODE_IDLE; timer = 0; }
				break;
		}
	}

	// ========== 帧更新 ==========
	/** 帧 */																			public void update() {
		// One state step per frame. Intro counts timer 1..10 and, on reaching 10, drops to idle
		// with timer 0, so drawFrame sees intro timers 0..9.
		switch (mode) {
			case MODE_INTRO: if (++timer >= 10)  { timer = 0; mode = MODE_IDLE;  }         break;
			case MODE_IDLE:
				if (timer > 0) {
					// The purchase happens on the frame the countdown reaches 0, and only if busy
					// is 0 and the score covers the price. Otherwise the countdown just ends and
					// nothing is charged. For example, a slot at level 2 with 5000 coins pays
					// 4000, leaving 1000, and moves to level 3.
					if (--timer <= 0 && busy == 0 && GameScreen.totalScore >= getUpgradeCost(upgradeLevels[selectedSlot])) {
						GameScreen.totalScore -= getUpgradeCost(upgradeLevels[selectedSlot]);
						upgradeLevels[selectedSlot]++;
						checkAchievements();
						SaveManager.saveConfig();
					}
				}
				break;
			case MODE_EXIT2:
				// Exit counts down from 10. At 0 it loads and starts the title scene when nextMode
				// is 10, or the hangar scene when nextMode is 15.
				if (--timer <= 0) {
					if (nextMode == MODE_ENTER) { MenuScreen.pendingAction = 0; game.titleScene.loadBitmapsWithoutFlyer(game.resources); game.titleScene.startTransition(); }
					else if (nextMode == 15) { game.hangarScene.loadBitmaps(game.resources); game.hangarScene.start(); }
				}
				break;
		}
	}
}
