/*
 * Drives the boss-select screen as a state machine in stateId: 0 fades in over 10 frames, 1 shows
 * one of 12 bosses, 2 slides to a neighbour, 10 overlays three difficulty slots, and 20 fades out
 * to the title scene. loadBitmaps must run before draw, because draw and drawBossSprite read the
 * bitmaps and bossSprites it fills; release empties them again. The touch handlers set press flags
 * and move between states. update advances the animation each frame and, once a slot is chosen,
 * writes selectedBossId, stageProgress and GameScreen.stage and starts the hangar scene. upgrade
 * later raises levelStars and saves the config.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.R;

import enemy.BossEnemy;
import enemy.BossLevelOne;
import enemy.BossLevelTwo;
import enemy.BossSprite;
import enemy.BossStageOne;
import enemy.BossStageTwo;
import enemy.GameObject;

public class BossStage  {

	GameView2 game;
	
	public BossStage(GameView2 game){
		this.game = game;
	}
	//选中的按钮栏序号(从1开始)
	int pendingIndex =0;
	
	/**
	 * Stars per boss, indexed like bossSprites. 0 keeps the boss locked: it is darkened, shows
	 * name image 12 and cannot be confirmed. A value n opens the first n of the three difficulty
	 * slots, so 3 or more opens all of them.
	 */
	public static int[] levelStars = new int[]{1,2,3,4,0,0,0,0,0,0,0,0};
	//最后选中的BOSSID
	public static int selectedBossId = 1;
	//关卡进度
	public static int stageProgress = 1;
	
	//切换时每帧的滚动速度
	float swipeSpeed;
	//主背景1
	Bitmap background;	
	//主背景光效
	Bitmap bossGlow;
	//确认按钮(普通)
	 Bitmap confirmButton;
	 //确认按钮(按下)
    Bitmap confirmButtonPressed;
	//左右箭头
	 Bitmap arrow; 
	
	
	//boss3条按钮1
	Bitmap [] bannerNormal = new Bitmap[3];
	//boss3条按钮2
	Bitmap [] bannerPressed = new Bitmap[3];
	//未解锁按钮栏遮罩2
	Bitmap bannerLowerA;	
	//未解锁按钮栏遮罩3
	Bitmap bannerLowerB;	
	//数字图
	Bitmap digitFont;	
	//页码分隔图
	Bitmap pageSeparator;	
	//boss名称图
	Bitmap[] nameImages = new Bitmap[13];
    //锁图标
	Bitmap lockIcon;	
	//总数(12)数字图
	Bitmap maxLevelText;
	//箭头弹跳偏移
	float arrowBounce;
	/**
	 * Velocity of arrowBounce, lowered by 2 each update. Starting from 10, the offset climbs 10,
	 * 18, 24, 28, 30, 30 and falls back to 0 on the 11th frame, where both values reset.
	 */
	float arrowBounceSpeed;	
	//界面状态
	
	int stateId;
	//状态计时
	int stateTimer;	
	//当前级别
	int currentIndex;
	//左右切换时的偏移
	float slideOffset;
	//是否划动
	boolean dragging;	
	/**
	 * X where a drag inside the boss panel began; onTouchMove measures the 20-pixel swipe
	 * threshold from it.
	 */
	float touchStartX;
	
	
	/**
	 * One preview sprite per boss, filled by loadBitmaps. Entries 6-11 reuse the classes of 0-5
	 * with other sheets and ids 107-112.
	 */
	GameObject[] bossSprites = new GameObject[12];	
	
	//关闭按钮是否按下
	private boolean exitArmed =false;
	//确认按钮是否按下
	private boolean confirmArmed =false;
	/**
	 * Press flags for the three difficulty banners in state 10; a slot is chosen only if it is
	 * released while still flagged.
	 */
	private boolean[] tappedSlots ={false,false,false};
	
	
	/** 释放资源 */	
	public void release(){
		// After release, loadBitmaps has to run again before draw, since drawBackground and
		// drawBossSprite use these fields without null checks.
		background=null;
		bossGlow=null;
		confirmButton=null;
		confirmButtonPressed=null;
		arrow=null;		
		digitFont=null;
		pageSeparator=null;		
		lockIcon=null;
		maxLevelText=null;
		for (int i=0; i<bannerNormal.length; i++){
           bannerNormal[i]=null;
           bannerPressed[i]=null;
		}
		for (int i=0; i<bossSprites.length; i++){
	           bossSprites[i]=null;
			}
		
		// Also frees the enemy sheets that loadBitmaps loaded through loadSheet.
		this.game.levelScene.enemies.releaseBitmaps();
	}
	
	public void loadBitmaps(Resources res) {
	
		// The res argument is used only for the boss sheets and the name images 0-11; every other
		// bitmap is decoded from game.resources.
		background = BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_im);
		bossGlow = BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_guang);
		digitFont = BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_shu1);
		pageSeparator = BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_shu2);		
		lockIcon =  BitmapFactory.decodeResource(this.game.resources, R.drawable.menu_suo);		
		confirmButton= BitmapFactory.decodeResource(this.game.resources, R.drawable.bos_an1);
		confirmButtonPressed= BitmapFactory.decodeResource(this.game.resources, R.drawable.bos_an2);
		arrow = BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_an3);
		
		bannerNormal[0]=BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_ban11);
		bannerNormal[1]=BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_ban21);
		bannerNormal[2]=BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_ban31);
		
		bannerPressed[0]=BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_ban12);
		bannerPressed[1]=BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_ban22);
		bannerPressed[2]=BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_ban32);
		
		bannerLowerA=BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_ban23);
		bannerLowerB=BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_ban33);
		// Prebuilt total label for 12. Each digit cell is a tenth of the sheet width, and spacing
		// -3 makes neighbouring digits overlap by 3 pixels.
		maxLevelText = BitmapHelper.renderNumber(digitFont,12, -3);
		// loadSheet must run before the sprites are built below, since they read
		// enemies.sheets. Names 0-11 are looked up by resource name, and 12 is the locked
		// placeholder.
		for(int i = 0; i < 12; i++){
			this.game.levelScene.enemies.loadSheet(i+2, res);
			
			nameImages[i]=BitmapFactory.decodeResource(res, res.getIdentifier("boss_name" +i, "drawable", GameView2.context.getPackageName()));
		}
		nameImages[12]=BitmapFactory.decodeResource(this.game.resources, R.drawable.boss_name12);
		
		
		
		//普通一阶段
	    bossSprites[0] = new BossSprite(this.game.levelScene.enemies.sheets[1],240,350,101);
		// drawBossSprite overwrites posX before each draw, so the 240 here is only a starting
		// value.
		bossSprites[1] = new BossStageOne(this.game.levelScene.enemies.sheets[2],240,350,102);
		bossSprites[2] = new BossLevelOne(this.game.levelScene.enemies.sheets[4],240,350,103);
		bossSprites[3] = new BossEnemy(this.game.levelScene.enemies.sheets[6],240,350,104);
		bossSprites[4] = new BossLevelTwo(this.game.levelScene.enemies.sheets[5],240,350,105);
		bossSprites[5] = new BossStageTwo(this.game.levelScene.enemies.sheets[3],240,350,106);
		//精英一阶段
		bossSprites[6] = new BossSprite(this.game.levelScene.enemies.sheets[7],240,350,107);
		bossSprites[7] = new BossStageOne(this.game.levelScene.enemies.sheets[8],240,350,108);
		bossSprites[8] = new BossLevelOne(this.game.levelScene.enemies.sheets[10],240,350,109);
		bossSprites[9] = new BossEnemy(this.game.levelScene.enemies.sheets[12],240,350,110);
		bossSprites[10] = new BossLevelTwo(this.game.levelScene.enemies.sheets[11],240,350,111);
		bossSprites[11] = new BossStageTwo(this.game.levelScene.enemies.sheets[9],240,350,112);
		

	}
	
	public void draw(Canvas canvas, Paint paint){
		
		canvas.drawBitmap(MenuScreen.backgroundBitmap, 0,0, paint);
		
		switch(stateId){
		case 0:
		case 20:
			// Fade alpha 5 + stateTimer*25 runs from 5 at timer 0 to 255 at timer 10. State 0
			// counts the timer up and state 20 counts it down from 10, so this one case serves
			// both fade-in and fade-out.
			paint.setAlpha(5 + (stateTimer * 25));drawBackground(canvas,paint);drawBossSprite(canvas,currentIndex,240,5 + (stateTimer * 25),paint);
			paint.setAlpha(0xff);
			GameScreen.drawTopBanner(canvas,paint,stateTimer);
            GameScreen.drawBottomBanner(canvas,paint,stateTimer, exitArmed);
			break;
		case 1:
			drawBackground(canvas,paint);
			canvas.drawBitmap(levelStars[currentIndex]>0 ? nameImages[currentIndex] :nameImages[12] , 112, 160, paint);
			drawBossSprite(canvas,currentIndex,240,0xff,paint);
			canvas.drawBitmap(pageSeparator, 229, 520, paint);
			canvas.drawBitmap(maxLevelText, 250, 520, paint);
			Bitmap pageNumber=BitmapHelper.renderNumber(digitFont, currentIndex+1, -3);
			// The page number is centred on x 210, left of the separator at 229 and the total at
			// 250; index 9, for example, renders 10, two cells wide.
			canvas.drawBitmap(pageNumber, 210-(pageNumber.getWidth()/2), 520, paint);
			GameScreen.drawTopBanner(canvas,paint,10);
            GameScreen.drawBottomBanner(canvas,paint,10, exitArmed);
			break;
		case 2:
			drawBackground(canvas,paint);
			drawBossSprite(canvas,currentIndex,240+slideOffset,0xff,paint);
			// A positive swipeSpeed (left arrow or a right drag) slides the current boss right and
			// brings the previous one in from x-480; a negative one brings the next boss in from
			// the right. The +12 keeps the modulo non-negative, so index 0 wraps to 11.
			if(swipeSpeed>0){
				drawBossSprite(canvas,(currentIndex+12-1)%12,240+slideOffset-480,0xff,paint);
			}else{
				drawBossSprite(canvas,(currentIndex+1)%12,240+slideOffset+480,0xff,paint);
			}
			canvas.drawBitmap(pageSeparator, 229, 520, paint);
			canvas.drawBitmap(maxLevelText, 250, 520, paint);
			Bitmap slidingPageNumber=BitmapHelper.renderNumber(digitFont, currentIndex+1, -3);
			canvas.drawBitmap(slidingPageNumber, 210-(slidingPageNumber.getWidth()/2), 520, paint);
			GameScreen.drawTopBanner(canvas,paint,10);
            GameScreen.drawBottomBanner(canvas,paint,10, exitArmed);
			break;
		case 10:
			drawBackground(canvas,paint);
			canvas.drawBitmap(levelStars[currentIndex]>0 ? nameImages[currentIndex] :nameImages[12] , 112, 160, paint);
			drawBossSprite(canvas,currentIndex,240,0xff,paint);
			
			canvas.drawBitmap(pageSeparator, 229, 520, paint);
			canvas.drawBitmap(maxLevelText, 250, 520, paint);
			Bitmap dimmedPageNumber=BitmapHelper.renderNumber(digitFont, currentIndex+1, -3);
			canvas.drawBitmap(dimmedPageNumber, 210-(dimmedPageNumber.getWidth()/2), 520, paint);
			
			// Half-transparent black dims the whole page before the slot banners are drawn on top
			// of it.
			canvas.drawColor(0x88000000); 
			
			for (int i=0; i<3; ++i){
				canvas.drawBitmap(tappedSlots[i]?bannerPressed[i]:bannerNormal[i],68, 230+120*i, paint);
				// Slot i is locked when i is at least the boss's star count. Slots 1 and 2 get
				// their own mask, while slot 0 gets only the lock icon.
				if(i>= levelStars[currentIndex]){
					if(i==1){
						canvas.drawBitmap(bannerLowerA,68, 230+120*i, paint);
					}else if(i==2){
						canvas.drawBitmap(bannerLowerB,68, 230+120*i, paint);
					}
					canvas.drawBitmap(lockIcon,350, 245+120*i, paint);
				}
			}
			
			GameScreen.drawTopBanner(canvas,paint,10);
            GameScreen.drawBottomBanner(canvas,paint,10, exitArmed);
			break;
		}
	}
	
	
	
	
	public void drawBossSprite(Canvas canvas,int index,float x,int alpha,Paint paint){		
		// posX is set on every call so the same object can be drawn centred or at its slide
		// position.
		bossSprites[index].posX=x;
		if (levelStars[index]>0){
			paint.setAlpha(alpha);
			bossSprites[index].draw(canvas,paint);
			// Alpha is restored because the caller's paint is reused for the rest of the frame.
			paint.setAlpha(0xff);
		}else{
			// For a locked boss, the pressed image covers the confirm button and the sprite is
			// drawn through GameView2.darkPaint instead of the caller's paint. This only works
			// after drawBackground, which draws the normal button first.
			canvas.drawBitmap(confirmButtonPressed,148, 620, paint);			
			GameView2.darkPaint.setAlpha(alpha);
			bossSprites[index].draw(canvas,GameView2.darkPaint);
			GameView2.darkPaint.setAlpha(0xff);
		}
	}
	public void drawBackground(Canvas canvas, Paint paint){
		
		// The same bitmap is drawn four times: as is, mirrored at x 240, flipped vertically at y
		// 350, and rotated 180 degrees so that its point (217,270) lands on (250,311).
		canvas.drawBitmap(background, 13,119, paint);
		BitmapHelper.drawFlippedHorizontal(canvas,background, 240,119, paint);
		//图片某些部位需要翻转处理
		BitmapHelper.drawFlippedVertical(canvas,background, 13, 350, paint);
		 BitmapHelper.drawRotatedCulled(canvas,background, 250,311, 180.0f, 217,270, paint);
		
		canvas.drawBitmap(bossGlow, -1, 220, paint);
		BitmapHelper.drawFlippedHorizontal(canvas,bossGlow, 240,220, paint);
		
		canvas.drawBitmap(confirmArmed?confirmButtonPressed:confirmButton,  148, 620, paint);
		// Both arrows move outward by arrowBounce: the left one to the left and the mirrored right
		// one to the right.
		canvas.drawBitmap(arrow, 53-arrowBounce, 632, paint);
		BitmapHelper.drawFlippedHorizontal(canvas,arrow, 350+arrowBounce, 632, paint);
		

	}
	
	
	public void reset(){
		// Returns to the fade-in state with the arrows at rest, plays sound event 2 and sets
		// game.sceneId to 14. loadBitmaps must already have run, because the next draw uses the
		// bitmaps.
		stateId=0;
		stateTimer=0;
		arrowBounce=0;
		arrowBounceSpeed=10;
		slideOffset=0;
		dragging=false;
		GameScreen.shakeX=0;
		GameScreen.shakeY=0;
        GameView2.playSoundEvent(2);
        game.sceneId=14;

	}
	
	/**
	 * In state 1 the bottom strip (y 620-710) splits into left arrow (x<148), right arrow (x>320)
	 * and confirm. A locked boss or a touch elsewhere returns before playSoundEvent(1).
	 */
	public void onTouchDown(float worldX, float worldY) {
		
		switch(stateId){
		case 1:
			//关闭按钮
			if(worldX > 320 && worldY > 740){
				exitArmed=true;
			}else if (worldY > 620 && worldY < 710){
				if(worldX < 148){
					// Left arrow: a positive speed makes update move to the previous boss once
					// slideOffset reaches 480, which takes 10 frames at 50.
					stateId=2;
					slideOffset=0;
					swipeSpeed=50;
				}else if(worldX > 320){
					slideOffset=0;
					swipeSpeed=-50;
					stateId=2;
				}else{
					if(levelStars[currentIndex]<=0){
						return;
					}
					confirmArmed=true;
				}
			}else{
				// A touch inside the background panel starts a possible swipe. It returns early,
				// so no sound plays unless onTouchMove later turns the touch into an arrow press.
				if((worldY > 119&&worldY < 581)&&(worldX > 13 &&worldX < 476)){
					dragging=true;
					touchStartX=worldX;
				}
				return;
			}
			GameView2.playSoundEvent(1);
			break;
		case 10:
			if(worldX > 320 && worldY > 740){
				GameView2.playSoundEvent(1);
				exitArmed=true;
				return;
			}else  if((worldX > 120 &&worldX < 360)){
				// stateTimer==0 blocks new taps during the 4-frame countdown after a slot is
				// picked. slotIdx counts bands of 120 from y 220, so y 350 gives 1.
				if((worldY > 220 && worldY < 580)&&stateTimer==0){
					int slotIdx = (int)((worldY - 220) / 120);
					if(slotIdx>=levelStars[currentIndex]){
						return;
					}
					tappedSlots[slotIdx]=true;
					GameView2.playSoundEvent(1);
				}
			}
			
			break;
		}
	}
	
	public void onTouchMove(float worldX, float worldY) {
		switch(stateId){
		case 1:
			// Exit stays armed only while the finger remains in its corner. Otherwise a confirm
			// press is dropped once the finger leaves the confirm zone.
			if((worldX > 320 && worldY > 740) || !exitArmed){
				//离开确认按钮时取消按下状态
				if(!(worldY > 620 && worldY < 710 && worldX >= 148 && worldX <= 320) && confirmArmed){
					confirmArmed=false;
				}
			}else{
				exitArmed=false;
			}
			
			 break;
		case 10:
			if((worldX > 320 && worldY > 740) || !exitArmed){
				// A slot flag is dropped when the finger leaves the band from y 220 down to that
				// slot's lower edge (340, 460 or 580). The else-if chain clears at most one flag
				// per move.
				if(!((worldX > 120 && worldX < 360) && (worldY > 220 && worldY < 340) && stateTimer==0) && tappedSlots[0]){
					tappedSlots[0]=false;
				}else if(!((worldX > 120 && worldX < 360) && (worldY > 220 && worldY < 460) && stateTimer==0) && tappedSlots[1]){
					tappedSlots[1]=false;
				}else if(!((worldX > 120 && worldX < 360) && (worldY > 220 && worldY < 580) && stateTimer==0)){
					if(tappedSlots[2]){
						tappedSlots[2]=false;
					}
				}
			}else{
				exitArmed=false;
			}
			
			break;
		default:
		}
		if(dragging){
			if(stateId==1){
				if(Math.abs(worldX - touchStartX) > 20){
					// A drag of more than 20 pixels replays as an arrow press at y 700. A right
					// drag hits x 100 (previous boss) and a left drag hits x 400 (next boss).
					onTouchDown(worldX > touchStartX ? 100 : 400, 700);
					dragging=false;
				}
			}
		}
		
	}
	
	public void onTouchUp(float worldX, float worldY) {

		switch(stateId){
		case 1:
			// Exit and confirm act only when the release lands on the zone that was armed. Exit
			// starts the fade-out in state 20 with the timer at 10.
			if(worldX > 320 && worldY > 740){
				if(exitArmed){
					exitArmed=false;
					stateId=20;
                    stateTimer=10;
				}
			}else{
				if (worldY > 620 && worldY < 710){
					if(worldX >= 148 && worldX <= 320){
						if(confirmArmed){
							confirmArmed=false;
							stateId=10;
							stateTimer=0;
						}
					}
					
				}
				
			}
			break;
		case 10:
			if(worldX > 320 && worldY > 740){				
				if(exitArmed ){
					exitArmed=false;
					stateId=1;
					stateTimer=0;
				}
			}else{
				if((worldX > 120 &&worldX < 360)){
					// Releasing on slot n sets pendingIndex to n+1 and starts a 4-frame timer;
					// update applies the choice when the timer runs out.
					if((worldY > 220 && worldY < 580)&&stateTimer==0){
						int slotIdx = (int)((worldY - 220) / 120);
						if(slotIdx<levelStars[currentIndex]){
							if(tappedSlots[slotIdx]){
								tappedSlots[slotIdx]=false;
								this.stateTimer=4;
								pendingIndex=slotIdx+1;
							}
						}
					}
				}
				
			}
			break;	
		default:
		}
		
		if(dragging){
			dragging=false;
		}
	}
	
	
	public void  update(){
		// The arrow bounce runs in every state, independent of the switch below.
		arrowBounce+=arrowBounceSpeed;
		arrowBounceSpeed-=2;
		if(arrowBounce<=0){
			arrowBounce=0;
			arrowBounceSpeed=10;
		}
		switch (stateId) {
		case 0:
			// Fade-in takes 10 updates, and the loading scene's bitmaps are freed when it ends.
			++stateTimer;
			
			if(stateTimer>=10){
				stateTimer=0;
				stateId=1;
				this.game.loadingScene.releaseBitmaps();
			}
			break;
		case 10:
			if(stateTimer >0){
				--stateTimer;
				if(stateTimer <=0){
					// Normal bosses map indices 0-5 to ids 101-106. Elite bosses map 6-11 back to
					// 101-106 with stageProgress 3 higher. For example, index 7 on the third slot
					// (pendingIndex 3) gives id 102, stageProgress 3+7+3 = 13 and stage 128.
					if(currentIndex<6){
						selectedBossId=101+currentIndex;
						stageProgress=pendingIndex+currentIndex;
					}else{
						selectedBossId=101+currentIndex-6;
						stageProgress=pendingIndex+currentIndex+3;
					}
					//切换场景
					GameScreen.stage=120+1+currentIndex;							
					this.game.hangarScene.loadBitmaps(this.game.resources);
					this.game.hangarScene.start();
				}
			}else{
				//全部boss达到2星
				if(!Achievements.unlocked[27]){
					// Checked every frame while idle in state 10; setting each unlocked flag
					// ensures each reward is shown only once.
					if( levelStars[0]>=2 && levelStars[1]>=2 && levelStars[2]>=2 && levelStars[3]>=2 && levelStars[4]>=2 && levelStars[5]>=2 
							&& levelStars[6]>=2&& levelStars[7]>=2 && levelStars[8]>=2 && levelStars[9]>=2 && levelStars[10]>=2 && levelStars[11]>=2){
						Achievements.unlocked[27]=true;
						GameView2.instance.rewardScene.show(37, 240,60,14);
					}
				}
				//全部boss达到3星
				if(!Achievements.unlocked[28]){
					if( levelStars[0]>=3 && levelStars[1]>=3 && levelStars[2]>=3 && levelStars[3]>=3 && levelStars[4]>=3 && levelStars[5]>=3 
							&& levelStars[6]>=3&& levelStars[7]>=3 && levelStars[8]>=3 && levelStars[9]>=3 && levelStars[10]>=3 && levelStars[11]>=3){
						Achievements.unlocked[28]=true;
						GameView2.instance.rewardScene.show(38, 240,60,14);
					}
				}
				//全部boss达到4星
				if(!Achievements.unlocked[29]){
					if( levelStars[0]>=4 && levelStars[1]>=4 && levelStars[2]>=4 && levelStars[3]>=4 && levelStars[4]>=4 && levelStars[5]>=4 
							&& levelStars[6]>=4&& levelStars[7]>=4 && levelStars[8]>=4 && levelStars[9]>=4 && levelStars[10]>=4 && levelStars[11]>=4){
						Achievements.unlocked[29]=true;
						GameView2.instance.rewardScene.show(39, 240,60,14);
					}
				}
			}
			break;
		case 2:
			// The slide advances by swipeSpeed each frame. Only when it passes ±480 does
			// currentIndex wrap and control return to state 1; until then the early return keeps
			// state 2.
			this.slideOffset+=this.swipeSpeed;
			if(this.slideOffset>=480){
				this.slideOffset=0;
				this.currentIndex=(this.currentIndex+12-1)%12;
			}else if(this.slideOffset<=-480){
				this.slideOffset=0;
				this.currentIndex=(this.currentIndex+1)%12;
			}else{
				return; 
			}
			this.stateId = 1;
			break;
		case 20:			
			// Fade-out counts stateTimer down from 10. At 0 the title scene is loaded and started,
			// with MenuScreen.pendingAction cleared first.
			if(--this.stateTimer <=0){
				MenuScreen.pendingAction=0;
                this.game.titleScene.loadBitmapsWithoutFlyer(this.game.resources);
                this.game.titleScene.startTransition();
			} 
			break;
		default:
		}
	}
	
	/**
	 * Adds one star only while stars ≤ the slot flown (stageProgress less the boss index, elite:
	 * less 3 more). Example: index 0, slot 1 (progress 1): 1 star becomes 2, 2 stays. The config
	 * is saved either way.
	 */
	public void upgrade(){
		if(currentIndex<6){
			if(levelStars[currentIndex]<=stageProgress-currentIndex){
				++levelStars[currentIndex];
			}
		}else{
			// Example: elite index 7 flown on the third slot (stageProgress 13) gives 13-3-7 = 3,
			// so 3 stars become 4, while 4 stars stay at 4.
			if(levelStars[currentIndex]<=stageProgress-3-currentIndex){
				++levelStars[currentIndex];
			}
		}
		SaveManager.saveConfig();
	}
}
