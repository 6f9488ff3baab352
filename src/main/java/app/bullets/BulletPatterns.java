/*
 * Schedules bullet volleys against a frame counter. Each static method takes a BulletPool, the
 * current frame and an origin (bx, by), runs at most one branch of an if/else-if chain keyed on
 * exact frames, frame ranges and modulo tests, and passes each bullet's type, position, speed and
 * angle to pool.addAngled. Between calls the methods keep no state except the shared static flag
 * running, which each one assigns once frame passes its last volley; seven methods set it true and
 * ten set it false. Because many volleys match one exact frame, the caller must pass every frame
 * value in turn, once each. Several methods repeat another's schedule with only types, offsets or
 * end frames changed, and a change to one does not reach the others.
 */
package app.bullets;

import app.game.BulletPool;

/**
 * Set of bullet patterns.
 * Each pattern is triggered by frame number or special conditions.
 */
public class BulletPatterns {

    /**
     * Starts true. Being static, it holds one value shared by every method and every caller. No
     * method in this class reads it, so after several patterns it holds whatever the last one to
     * pass its end frame assigned.
     */
    public static boolean running = true; // Flipped by each pattern once it has run its course

    /**
     * Side to side fan pattern
     */
    public static void fireFanPattern(BulletPool pool, int frame, float bx, float by) {
        // Only one branch runs per call. Volleys keyed on exact frames fire only if frame takes
        // that exact value, so frame must advance by one per call. Calling twice with the same
        // frame fires that volley twice.
        int type = -1;
        // Only the matching branch assigns these. Frames with no branch, such as 1..7, 25..60,
        // 80..109, 153..185 and 207..219, add no bullets and leave running alone.
        float baseSpeed = 0, baseAngle = 0;

        // Frames 8, 16 and 24 each fire a five-bullet type-0 fan centred on 45, 0 and -45. The
        // centre bullet has speed 13, the ±3 pair speed 12 and the ±6 pair speed 11. At frame 8
        // that gives angles 45, 42, 48, 39 and 51, with the outer bullets the slowest.
        if (frame == 8) {
            type = 0; baseSpeed = 13; baseAngle = 45;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, 12, baseAngle-3, 1);
            pool.addAngled(type, bx, by, 12, baseAngle+3, 1);
            pool.addAngled(type, bx, by, 11, baseAngle-6, 1);
            pool.addAngled(type, bx, by, 11, baseAngle+6, 1);
        }
        else if (frame == 16) {
            type = 0; baseSpeed = 13; baseAngle = 0;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, 12, baseAngle-3, 1);
            pool.addAngled(type, bx, by, 12, baseAngle+3, 1);
            pool.addAngled(type, bx, by, 11, baseAngle-6, 1);
            pool.addAngled(type, bx, by, 11, baseAngle+6, 1);
        }
        else if (frame == 24) {
            // The +3 and -3 calls come in the opposite order to the other two fans. The angles
            // fired are still -45, -42, -48, -39 and -51, so only the order in which the pool
            // receives them differs.
            type = 0; baseSpeed = 13; baseAngle = -45;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, 12, baseAngle+3, 1);
            pool.addAngled(type, bx, by, 12, baseAngle-3, 1);
            pool.addAngled(type, bx, by, 11, baseAngle+6, 1);
            pool.addAngled(type, bx, by, 11, baseAngle-6, 1);
        }
        else if (frame > 60 && frame < 80 && frame % 2 == 1) {
            // Odd frames 61 to 79 give ten volleys of four type-1 bullets at speed 20, aimed at
            // -30, -10, 10 and 30, forty bullets in all. The modulo test skips the even frames in
            // between.
            type = 1; baseSpeed = 20; baseAngle = -30;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+20, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+40, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+60, 1);
        }
        else if (frame == 110 || frame == 112) {
            // Frames 110 to 152 sweep a three-bullet type-2 fan (centre, -4 and +4, speed 14),
            // each centre fired twice, two frames apart. Across the nine pairs the centre moves
            // -40, -20, 0, 20, 40, 20, 0, -20, -40, out to one side and back, eighteen volleys in
            // all.
            type = 2; baseSpeed = 14; baseAngle = -40;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
        }
        else if (frame == 115 || frame == 117) {
            type = 2; baseSpeed = 14; baseAngle = -20;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
        }
        else if (frame == 120 || frame == 122) {
            type = 2; baseSpeed = 14; baseAngle = 0;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
        }
        else if (frame == 125 || frame == 127) {
            type = 2; baseSpeed = 14; baseAngle = 20;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
        }
        else if (frame == 130 || frame == 132) {
            type = 2; baseSpeed = 14; baseAngle = 40;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
        }
        else if (frame == 135 || frame == 137) {
            type = 2; baseSpeed = 14; baseAngle = 20;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
        }
        else if (frame == 140 || frame == 142) {
            type = 2; baseSpeed = 14; baseAngle = 0;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
        }
        else if (frame == 145 || frame == 147) {
            type = 2; baseSpeed = 14; baseAngle = -20;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
        }
        else if (frame == 150 || frame == 152) {
            type = 2; baseSpeed = 14; baseAngle = -40;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
        }
        else if (frame > 185 && frame <= 190) {
            // The zig-zag fires two type-4 bullets per frame from origins 90 either side of bx,
            // with mirrored angles.
            type = 4; baseSpeed = 20;
            int step = frame - 185;

            // Frames 186 to 190 give step 1 to 5. The right origin fires at step*-20 and the left
            // at step*20, so at frame 188 (step 3) the pair go to -60 and 60, and at 190 to -100
            // and 100.
            pool.addAngled(type, bx + 90, by, baseSpeed, step*-20, 1);
            pool.addAngled(type, bx - 90, by, baseSpeed, step*20, 1);
        }
        else if (frame > 190 && frame <= 206) {
            type = 4; baseSpeed = 20;
            // step = 195 - frame continues the count from 4 at frame 191 down to -11 at 206, so
            // the angles swing back without a jump. Both bullets fire at 0 at frame 195, and at
            // 206 the right one fires at 220 and the left at -220.
            int step = 195 - frame;

            pool.addAngled(type, bx + 90, by, baseSpeed, step*-20, 1);
            pool.addAngled(type, bx - 90, by, baseSpeed, step*20, 1);
        }
        else if (frame >= 220) {
            // running is assigned, not toggled, so every call from frame 220 on keeps it false. The
            // last volley is at 206.
            BulletPatterns.running = false;
        }
    }

    /**
     * Branch order differs from fireFanPattern, but the ranges 8/16/24, 61..79, 111..131 and 150+
     * never overlap, so the order decides nothing here. This pattern ends 70 frames sooner than
     * fireFanPattern and sets running back to true.
     */
    public static void fireFanPatternSide(BulletPool pool, int frame, float bx, float by) {
        // Opening fans as in fireFanPattern
        int type = -1;
        // Only the matching branch assigns these. Frames 25..60, 80..110 and 132..149 fire
        // nothing.
        float baseSpeed = 0, baseAngle = 0;

        if (frame == 8) {
            type = 0; baseSpeed = 13; baseAngle = 45;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, 12, baseAngle-3, 1);
            pool.addAngled(type, bx, by, 12, baseAngle+3, 1);
            pool.addAngled(type, bx, by, 11, baseAngle-6, 1);
            pool.addAngled(type, bx, by, 11, baseAngle+6, 1);
        }
        else if (frame == 16) {
            type = 0; baseSpeed = 13; baseAngle = 0;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, 12, baseAngle-3, 1);
            pool.addAngled(type, bx, by, 12, baseAngle+3, 1);
            pool.addAngled(type, bx, by, 11, baseAngle-6, 1);
            pool.addAngled(type, bx, by, 11, baseAngle+6, 1);
        }
        else if (frame == 24) {
            // As in fireFanPattern, +3 comes before -3 in this fan only; the angles are unchanged.
            type = 0; baseSpeed = 13; baseAngle = -45;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, 12, baseAngle+3, 1);
            pool.addAngled(type, bx, by, 12, baseAngle-3, 1);
            pool.addAngled(type, bx, by, 11, baseAngle+6, 1);
            pool.addAngled(type, bx, by, 11, baseAngle-6, 1);
        }

        // --- REVERSED ZIG-ZAG ---
        else if (frame > 110 && frame <= 115) {
            // Frames 111 to 115 give step 1 to 5. The right origin fires at -step*20 and the left
            // at step*15, so at frame 113 the pair go to -60 and 45, and at 115 to -100 and 75.
            // The two sides are not mirror images in this half.
            type = 4; baseSpeed = 20;
            int step = (frame - 110); // counts up 1 → 5
            pool.addAngled(type, bx + 90, by, baseSpeed, -step * 20, 1);
            pool.addAngled(type, bx - 90, by, baseSpeed, step * 15, 1);
        }
        else if (frame > 115 && frame <= 131) {
            // At frame 116 step becomes -6, so the right origin fires at 120 and the left at -120.
            // By frame 131 (step -21) they reach 420 and -420. Both sides use 20 here, so this
            // half is mirrored.
            type = 4; baseSpeed = 20;
            int step = 110 - frame; // runs from -6 down to -21
            pool.addAngled(type, bx + 90, by, baseSpeed, -step * 20, 1);
            pool.addAngled(type, bx - 90, by, baseSpeed, step * 20, 1);
        }

        // --- RAIN ---
        else if (frame > 60 && frame < 80 && frame % 2 == 1) {
            // Same rain as fireFanPattern's: type 1, speed 20, angles -30, -10, 10 and 30 on each
            // odd frame from 61 to 79.
            type = 1; baseSpeed = 20; baseAngle = -30;
            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+20, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+40, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+60, 1);
        }
        else if (frame >= 150) {
            // running is set from frame 150 on; the last zig-zag volley is at 131.
            BulletPatterns.running = true;
        }
    }

    /**
     * Wave fans, then a zig-zag wall from both sides
     */
    public static void fireAimedPattern(BulletPool pool, int frame, float bx, float by) {
        // === FIRST PATTERN (triple wave) ===
        if (frame == 8) {
            // These are the same three fans as fireFanPattern but in type 1, with the rain in type 2
            // and the wall in type 5.
            float baseAngle = 45;
            // Each branch declares its own type and angle locals, so nothing carries over between
            // branches or between calls.
            int type = 1;

            pool.addAngled(type, bx, by, 13, baseAngle, 1);

            // All three fans here keep -3 before +3, including the -45 one. The call order
            // therefore differs from fireFanPattern's third fan while the angles match.
            pool.addAngled(type, bx, by, 12, baseAngle-3, 1);
            pool.addAngled(type, bx, by, 12, baseAngle+3, 1);
            pool.addAngled(type, bx, by, 11, baseAngle-6, 1);
            pool.addAngled(type, bx, by, 11, baseAngle+6, 1);
        }
        else if (frame == 16) {
            float baseAngle = 0;
            int type = 1;

            pool.addAngled(type, bx, by, 13, baseAngle, 1);

            pool.addAngled(type, bx, by, 12, baseAngle-3, 1);
            pool.addAngled(type, bx, by, 12, baseAngle+3, 1);
            pool.addAngled(type, bx, by, 11, baseAngle-6, 1);
            pool.addAngled(type, bx, by, 11, baseAngle+6, 1);
        }
        else if (frame == 24) {
            float baseAngle = -45;
            int type = 1;

            pool.addAngled(type, bx, by, 13, baseAngle, 1);

            pool.addAngled(type, bx, by, 12, baseAngle-3, 1);
            pool.addAngled(type, bx, by, 12, baseAngle+3, 1);
            pool.addAngled(type, bx, by, 11, baseAngle-6, 1);
            pool.addAngled(type, bx, by, 11, baseAngle+6, 1);
        }

        else if (frame > 60 && frame < 80 && frame % 2 == 1){
            // Ten volleys on odd frames 61..79, each of four type-2 bullets at speed 20 and angles
            // -30, -10, 10 and 30.
            int type = 2;
            float baseSpeed = 20;
            float baseAngle = -30;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+20, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+40, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+60, 1);
        }

        // === END WALL ZIGZAG ===
        else if (frame > 110 && frame <= 115) {
            // Frames 111 to 115: step runs 1 to 5, giving mirrored angles from -20/20 at 111 to
            // -100/100 at 115. Each frame sends one type-5 bullet from each of two origins 180
            // apart in x.
            int type = 5; float baseSpeed = 20;
            int step = frame - 110;
            pool.addAngled(type, bx + 90, by, baseSpeed, step*-20, 1);
            pool.addAngled(type, bx - 90, by, baseSpeed, step*20, 1);
        }
        else if (frame > 115 && frame <= 131) {
            // step = 110 - frame is -6 at frame 116, so the angles go from -100/100 at 115
            // straight to 120/-120, then grow by 20 per frame to 420/-420 at 131. Frames 132..149
            // fire nothing before running is assigned.
            int type = 5; float baseSpeed = 20;
            int step = 110 - frame;
            pool.addAngled(type, bx + 90, by, baseSpeed, step*-20, 1);
            pool.addAngled(type, bx - 90, by, baseSpeed, step*20, 1);
        }
        else if (frame >= 150) {
            // running is set from frame 150 on; the last wall volley is at 131.
            running = false;
        }
    }

    /**
     * Eye boss mirrored aimed pattern
     */
    public static void fireAimedPatternSide(BulletPool pool, int frame, float bx, float by) {
        // === FIRST PATTERN (triple wave) ===
        if (frame == 8) {
            // The opening fans match fireAimedPattern. The rain that follows runs on odd frames
            // 51..69, ten frames earlier.
            float baseAngle = 45;
            int type = 1;

            pool.addAngled(type, bx, by, 13, baseAngle, 1);

            pool.addAngled(type, bx, by, 12, baseAngle-3, 1);
            pool.addAngled(type, bx, by, 12, baseAngle+3, 1);
            pool.addAngled(type, bx, by, 11, baseAngle-6, 1);
            pool.addAngled(type, bx, by, 11, baseAngle+6, 1);
        }
        else if (frame == 16) {
            float baseAngle = 0;
            int type = 1;

            pool.addAngled(type, bx, by, 13, baseAngle, 1);

            pool.addAngled(type, bx, by, 12, baseAngle-3, 1);
            pool.addAngled(type, bx, by, 12, baseAngle+3, 1);
            pool.addAngled(type, bx, by, 11, baseAngle-6, 1);
            pool.addAngled(type, bx, by, 11, baseAngle+6, 1);
        }
        else if (frame == 24) {
            float baseAngle = -45;
            int type = 1;

            pool.addAngled(type, bx, by, 13, baseAngle, 1);

            pool.addAngled(type, bx, by, 12, baseAngle-3, 1);
            pool.addAngled(type, bx, by, 12, baseAngle+3, 1);
            pool.addAngled(type, bx, by, 11, baseAngle-6, 1);
            pool.addAngled(type, bx, by, 11, baseAngle+6, 1);
        }

        else if (frame > 50 && frame < 70 && frame % 2 == 1){
            // Each volley is four type-2 bullets at -30, -10, 10 and 30 with speed 20, forty
            // bullets over the ten odd frames.
            int type = 2;
            float baseSpeed = 20;
            float baseAngle = -30;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+20, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+40, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+60, 1);
        }

        // === AIMED FANS ===
        else if (frame == 100 || frame == 102) {
            // Frames 100 to 142 repeat fireFanPattern's out-and-back sweep ten frames earlier and
            // in type 3. The centres run -40, -20, 0, 20, 40, 20, 0, -20, -40, each fired on two
            // frames two apart, with bullets at the centre and ±4, speed 14.
            int type = 3;
            float baseSpeed = 14;
            float baseAngle = -40;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
        }
        else if (frame == 105 || frame == 107) {
            int type = 3;
            float baseSpeed = 14;
            float baseAngle = -20;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
        }
        else if (frame == 110 || frame == 112) {
            int type = 3;
            float baseSpeed = 14;
            float baseAngle = 0;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
        }
        else if (frame == 115 || frame == 117) {
            int type = 3;
            float baseSpeed = 14;
            float baseAngle = 20;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
        }
        else if (frame == 120 || frame == 122) {
            int type = 3;
            float baseSpeed = 14;
            float baseAngle = 40;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
        }
        else if (frame == 125 || frame == 127) {
            int type = 3;
            float baseSpeed = 14;
            float baseAngle = 20;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
        }
        else if (frame == 130 || frame == 132) {
            int type = 3;
            float baseSpeed = 14;
            float baseAngle = 0;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
        }
        else if (frame == 135 || frame == 137) {
            int type = 3;
            float baseSpeed = 14;
            float baseAngle = -20;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
        }
        else if (frame == 140 || frame == 142) {
            int type = 3;
            float baseSpeed = 14;
            float baseAngle = -40;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle-4, 1);
            pool.addAngled(type, bx, by, baseSpeed, baseAngle+4, 1);
        }

        // === END WALL ZIGZAG ===
        else if (frame > 175 && frame <= 180) {
            // Frames 176 to 180: step 1 to 5, mirrored type-5 angles from -20/20 up to -100/100.
            int type = 5; float baseSpeed = 20;
            int step = frame - 175;
            pool.addAngled(type, bx + 90, by, baseSpeed, step*-20, 1);
            pool.addAngled(type, bx - 90, by, baseSpeed, step*20, 1);
        }
        else if (frame > 180 && frame <= 196) {
            int type = 5; float baseSpeed = 20;
            // step = 185 - frame is 4 at frame 181 and keeps falling. It reaches 0 at 185, where
            // both origins fire at 0, and -11 at 196, giving 220 and -220. Unlike
            // fireAimedPattern's wall, the count continues from the first half without a jump.
            int step = 185 - frame;
            pool.addAngled(type, bx + 90, by, baseSpeed, step*-20, 1);
            pool.addAngled(type, bx - 90, by, baseSpeed, step*20, 1);
        }
        else if (frame >= 210) {
            // running is set from frame 210 on; the last wall volley is at 196.
            BulletPatterns.running = true;
        }
    }

    /**
     * Ring / radial pattern / core
     */
    public static void fireRingPattern(BulletPool pool, int frame, float bx, float by,
                                         int clothFrame){
        // Frame 20 fires four type-1 bullets: two at angle 0 with speeds 10 and 12, and one each
        // at 20 and -20 with speed 11.
        if (frame == 20) {
            // by is a parameter, so by += 30 shifts only this call's origin. The caller's value is
            // untouched and every call starts again from it, which is why each branch applies its
            // own offset.
            int type = 1; float baseSpeed = 10; float baseAngle = 0;

            by += 30;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed+2, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed+1, baseAngle+20, 1);
            pool.addAngled(type, bx, by, baseSpeed+1, baseAngle-20, 1);
        }
        else if (frame == 30){
            // Frame 30 fires six type-1 bullets at speed 12 in symmetric pairs: ±6, ±30 and ±25.
            int type = 1; float baseSpeed = 12; float baseAngle = 6;

            by += 30;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, -1*baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, 30, 1);
            pool.addAngled(type, bx, by, baseSpeed, -30, 1);
            pool.addAngled(type, bx, by, baseSpeed, 25, 1);
            pool.addAngled(type, bx, by, baseSpeed, -25, 1);
        }
        else if (frame == 70){
            // Frame 70 fires 8 arms of 8 type-8 bullets, 64 in all, from by+30.
            int type = 8; float baseSpeed = 6;

            by += 30;

            for(int i = 0; i < 8; i++){
                baseSpeed = 6;
                for(int j = 0; j < 8; j++){
                    // Arm i is based on 45*i, and bullet j gets speed 6+j and angle 45*i + 5*j -
                    // 20. Each arm therefore fans from 45*i-20 to 45*i+15, with the faster bullets
                    // at the higher angles; for i = 2, j = 3 that is speed 9 at angle 85.
                    pool.addAngled(type, bx, by, baseSpeed+j, 45*i + j*5 - 20, 1);
                }
            }
        }
        else if (frame == 110){
            // Frame 110 fires 5 groups of 6 type-5 bullets, 30 in all, from by+55. baseSpeed is an
            // int here, so speeds are the whole numbers 8 to 13.
            int type = 5, baseSpeed = 8; float baseAngle = 40;

            by += 55;

            for(int z = 0; z < 5; z++){
                baseSpeed = 8;
                baseAngle = 40;
                // Group z is centred on 40 - 24*z, giving 40, 16, -8, -32 and -56.
                baseAngle-=z*24;
                for(int j = 0; j < 6; j++){
                    // Within a group, bullet j has speed 8+j and angle centre - 2*j; for z = 2, j
                    // = 5 that is speed 13 at -18.
                    pool.addAngled(type, bx, by, baseSpeed+j, baseAngle-j*2, 1);
                }
            }
        }
        else if ((frame >= 150) && (frame <= 230) && (frame%15 == 0)){
            // Frames 150, 165, 180, 195, 210 and 225 pass the modulo-15 test (230 does not),
            // giving six volleys of five type-2 bullets at speed 10 from by+55.
            int type = 2, baseSpeed = 10; float baseAngle = 45;

            // Fan turns with the cloth frame
            by += 55;
            // With clothFrame 2 the centre is 45 - 30 = 15, and the loop below fires at 15, 12, 9,
            // 6 and 3. clothFrame is read afresh on each volley frame, so the six fans can point
            // differently.
            baseAngle -= 15*clothFrame;

            for(int i = 0; i < 5; i++){
                pool.addAngled(type, bx, by, baseSpeed, baseAngle - 3*i, 1);
            }
        }
        else if (frame >= 240){
            // running is set from frame 240 on; the last fan is at 225.
            BulletPatterns.running = false;
        }
    }

    /**
     * Same first four volleys as fireRingPattern, without the cloth-driven fans. This pattern
     * ends at frame 130 with running true.
     */
    public static void fireRingPatternAlt(BulletPool pool, int frame, float bx, float by,
                                                int clothFrame){
        // The four volleys add 4, 6, 64 and 30 bullets, 104 in all, the same counts as
        // fireRingPattern's opening.
        if (frame == 20) {
            int type = 1; float baseSpeed = 10; float baseAngle = 0;

            by += 30;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed+2, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed+1, baseAngle+20, 1);
            pool.addAngled(type, bx, by, baseSpeed+1, baseAngle-20, 1);
        }
        else if (frame == 30){
            int type = 1; float baseSpeed = 12; float baseAngle = 6;

            by += 30;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, -1*baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, 30, 1);
            pool.addAngled(type, bx, by, baseSpeed, -30, 1);
            pool.addAngled(type, bx, by, baseSpeed, 25, 1);
            pool.addAngled(type, bx, by, baseSpeed, -25, 1);
        }
        else if (frame == 70){
            int type = 8; float baseSpeed = 6;

            by += 30;

            for(int i = 0; i < 8; i++){
                baseSpeed = 6;
                for(int j = 0; j < 8; j++){
                    pool.addAngled(type, bx, by, baseSpeed+j, 45*i + j*5 - 20, 1);
                }
            }
        }
        else if (frame == 110){
            int type = 5, baseSpeed = 8; float baseAngle = 40;

            by += 55;

            for(int z = 0; z < 5; z++){
                baseSpeed = 8;
                baseAngle = 40;
                baseAngle-=z*24;
                for(int j = 0; j < 6; j++){
                    pool.addAngled(type, bx, by, baseSpeed+j, baseAngle-j*2, 1);
                }
            }
        }
        else if (frame >= 130){
            // Every call from frame 130 on assigns true; frames 111..129 fire nothing and leave
            // running as it was.
            BulletPatterns.running = true;
        }
    }

    /**
     * Same timing as fireRingPatternAlt, but every volley uses a different type, and it sets
     * running false.
     */
    public static void fireRingPatternOuter(BulletPool pool, int frame, float bx, float by,
                                              int clothFrame){
        // Types by volley are 2 at frames 20 and 30, 9 at 70 and 6 at 110, against 1, 1, 8 and 5
        // in fireRingPatternAlt. Angles, speeds and y offsets are the same.
        if (frame == 20) {
            int type = 2; float baseSpeed = 10; float baseAngle = 0;

            by += 30;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed+2, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed+1, baseAngle+20, 1);
            pool.addAngled(type, bx, by, baseSpeed+1, baseAngle-20, 1);
        }
        else if (frame == 30){
            int type = 2; float baseSpeed = 12; float baseAngle = 6;

            by += 30;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, -1*baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, 30, 1);
            pool.addAngled(type, bx, by, baseSpeed, -30, 1);
            pool.addAngled(type, bx, by, baseSpeed, 25, 1);
            pool.addAngled(type, bx, by, baseSpeed, -25, 1);
        }
        else if (frame == 70){
            int type = 9; float baseSpeed = 6;

            by += 30;

            for(int i = 0; i < 8; i++){
                baseSpeed = 6;
                for(int j = 0; j < 8; j++){
                    pool.addAngled(type, bx, by, baseSpeed+j, 45*i + j*5 - 20, 1);
                }
            }
        }
        else if (frame == 110){
            int type = 6, baseSpeed = 8; float baseAngle = 40;

            by += 55;

            for(int z = 0; z < 5; z++){
                baseSpeed = 8;
                baseAngle = 40;
                baseAngle-=z*24;
                for(int j = 0; j < 6; j++){
                    pool.addAngled(type, bx, by, baseSpeed+j, baseAngle-j*2, 1);
                }
            }
        }
        else if (frame >= 130){
            BulletPatterns.running = false;
        }
    }

    /**
     * A literal grid
     */
    public static void fireGridPattern(BulletPool pool, int frame, float bx, float by, int clothFrame){
        // Frames 24 to 36 alternate two fans by frame modulo 6. Frames in that range that are
        // neither 0 nor 3 modulo 6 fire nothing.
        if (frame >= 24 && frame <= 36){
            int type;
            // Frames 24, 30 and 36 each fire six type-2 bullets at speed 10 and angles 50, 30, 10,
            // -10, -30 and -50.
            if (frame%6 == 0){
                type = 2;
                int baseSpeed = 10; float baseAngle = 50;

                for(int j = 0; j < 6; j++){
                    pool.addAngled(type, bx, by, baseSpeed, baseAngle-j*20, 1);
                }
            }
            else if (frame%6 == 3){
                // Frames 27 and 33 each fire five type-3 bullets at 40, 20, 0, -20 and -40, midway
                // between the other fan's angles.
                type = 3;
                int baseSpeed = 10; float baseAngle = 40;

                for(int j = 0; j < 5; j++){
                    pool.addAngled(type, bx, by, baseSpeed, baseAngle-j*20, 1);
                }
            }
        }
        else if (frame >= 76 && frame <= 80){
            if (frame%2 == 0){
                // Frames 76, 78 and 80 each fire eight type-6 bullets at speed 11 from bx-60 and
                // bx+60, both at by+50. Both origins get the same four angles.
                int type = 6, baseSpeed = 11; float baseAngle = 30;
                by += 50;
                for(int j = 0; j < 4; j++){
                    baseAngle = 30;
                    baseAngle -= (j*20);
                    baseAngle += 4;
                    // Each angle is 34 - 20*j - 4*clothFrame. With clothFrame 0 that gives 34, 14,
                    // -6 and -26; with clothFrame 1 it gives 30, 10, -10 and -30.
                    baseAngle -= (clothFrame*4);
                    pool.addAngled(type, bx-60, by, baseSpeed, baseAngle, 1);
                    pool.addAngled(type, bx+60, by, baseSpeed, baseAngle, 1);
                }
            }
        }
        else if(frame >= 120 && frame < 136){ // Rings from the left, then from the right
            // Frames 120 and 124 fire a twelve-bullet type-3 ring at speed 11 from bx-60, at
            // angles 0, 30 and so on up to 330. No y offset is applied in this phase.
            if (((frame%8 == 0) || (frame%8 == 4)) && (frame < 128)){
                int type = 3;
                float baseSpeed = 11; float baseAngle = 0;
                for (int j = 0; j < 12; j++){
                    pool.addAngled(type, bx-60, by, baseSpeed, baseAngle, 1);
                    baseAngle += 30;
                }
            }
            else if (((frame%8 == 0) || (frame%8 == 4)) && (frame >= 128)){
                // Frames 128 and 132 fire the same ring from bx+60. Frames 121..123, 125..127,
                // 129..131 and 133..135 fire nothing.
                int type = 3;
                float baseSpeed = 11; float baseAngle = 0;
                for (int j = 0; j < 12; j++){
                    pool.addAngled(type, bx+60, by, baseSpeed, baseAngle, 1);
                    baseAngle += 30;
                }
            }
        }
        else if ((frame >= 170) && (frame <= 190) && (frame%2 == 0)){
            by += 40;

            // Even frames 170 to 190, eleven volleys, each fire four mirrored pairs of type-6
            // bullets at speed 14 from by+40.
            for(int i = 0; i < 4; i++){
                int type = 6; float baseSpeed = 14; float baseAngle = 0;

                // Pair i gets angle 10*i - 45, so -45, -35, -25 and -15, and the negation below
                // adds 45, 35, 25 and 15.
                baseAngle += i*10;
                baseAngle -= 45;

                pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
                baseAngle = -1 * baseAngle;
                pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            }
        }
        else if ((frame == 230)){
            // Frame 230 fires eight type-9 bullets at speed 10 from by+55, at angles from 10 down
            // to -11 in steps of 3.
            int type = 9, baseSpeed = 10; float baseAngle = 10;

            by += 55;

            for(int j = 0; j < 8; j++){
                pool.addAngled(type, bx, by, baseSpeed, baseAngle - j*3, 1);
            }
        }
        else if ((frame == 260)){
            int type = 9; float baseSpeed = 10;

            by += 55;

            for(int j = 0; j < 8; j++){
                int k = j*3;
                // Frame 260 fires two eight-bullet bands, 30 down to 9 and -10 down to -31, each
                // in steps of 3, sixteen bullets in all.
                pool.addAngled(type, bx, by, baseSpeed, 30-k, 1);
                pool.addAngled(type, bx, by, baseSpeed, -10-k, 1);
            }
        }
        else if ((frame == 290)){
            int type = 9; float baseSpeed = 10;

            by += 55;

            for(int j = 0; j < 8; j++){
                int k = j*3;
                // Frame 290 moves both bands outward by 20: 50 down to 29 and -30 down to -51.
                pool.addAngled(type, bx, by, baseSpeed, 50-k, 1);
                pool.addAngled(type, bx, by, baseSpeed, -30-k, 1);
            }
        }
        else if (frame >= 300) {
            // running is set from frame 300 on; the last volley is at 290.
            BulletPatterns.running = false;
        }
    }

    /**
     * Same first three phases as fireGridPattern, then one band at frame 170 and running true from
     * 180.
     */
    public static void fireGridPatternAlt(BulletPool pool, int frame, float bx, float by,
                                                int clothFrame){
        if (frame >= 24 && frame <= 36){
            int type;
            if (frame%6 == 0){
                type = 2;
                int baseSpeed = 10; float baseAngle = 50;

                for(int j = 0; j < 6; j++){
                    pool.addAngled(type, bx, by, baseSpeed, baseAngle-j*20, 1);
                }
            }
            else if (frame%6 == 3){
                type = 3;
                int baseSpeed = 10; float baseAngle = 40;

                for(int j = 0; j < 5; j++){
                    pool.addAngled(type, bx, by, baseSpeed, baseAngle-j*20, 1);
                }
            }
        }
        else if (frame >= 76 && frame <= 80){
            if (frame%2 == 0){
                int type = 6, baseSpeed = 11; float baseAngle = 30;
                by += 50;
                for(int j = 0; j < 4; j++){
                    baseAngle = 30;
                    baseAngle -= (j*20);
                    baseAngle += 4;
                    baseAngle -= (clothFrame*4);
                    pool.addAngled(type, bx-60, by, baseSpeed, baseAngle, 1);
                    pool.addAngled(type, bx+60, by, baseSpeed, baseAngle, 1);
                }
            }
        }
        else if(frame >= 120 && frame < 136){ // Rings from the left, then from the right
            if (((frame%8 == 0) || (frame%8 == 4)) && (frame < 128)){
                int type = 3;
                float baseSpeed = 11; float baseAngle = 0;
                for (int j = 0; j < 12; j++){
                    pool.addAngled(type, bx-60, by, baseSpeed, baseAngle, 1);
                    baseAngle += 30;
                }
            }
            else if (((frame%8 == 0) || (frame%8 == 4)) && (frame >= 128)){
                int type = 3;
                float baseSpeed = 11; float baseAngle = 0;
                for (int j = 0; j < 12; j++){
                    pool.addAngled(type, bx+60, by, baseSpeed, baseAngle, 1);
                    baseAngle += 30;
                }
            }
        }
        else if ((frame == 170)){
            // The same eight-bullet type-9 band that fireGridPattern fires at frame 230 (10 down
            // to -11, speed 10, from by+55) fires here at 170, where fireGridPattern starts its
            // mirrored fans instead.
            int type = 9, baseSpeed = 10; float baseAngle = 10;

            by += 55;

            for(int j = 0; j < 8; j++){
                pool.addAngled(type, bx, by, baseSpeed, baseAngle - j*3, 1);
            }
        }
        else if (frame >= 180) {
            // Frames 171..179 fire nothing; every call from 180 on assigns true.
            BulletPatterns.running = true;
        }
    }

    /**
     * A literal snake thing
     */
    public static void fireGridPatternDense(BulletPool pool, int frame, float bx, float by, int clothFrame){
        // Same timing and angles as fireGridPattern with every type one higher; this pattern
        // ends with running true.
        if (frame >= 24 && frame <= 36){
            int type;
            if (frame%6 == 0){
                type = 3;
                int baseSpeed = 10; float baseAngle = 50;

                for(int j = 0; j < 6; j++){
                    pool.addAngled(type, bx, by, baseSpeed, baseAngle-j*20, 1);
                }
            }
            else if (frame%6 == 3){
                type = 4;
                int baseSpeed = 10; float baseAngle = 40;

                for(int j = 0; j < 5; j++){
                    pool.addAngled(type, bx, by, baseSpeed, baseAngle-j*20, 1);
                }
            }
        }
        else if (frame >= 76 && frame <= 80){
            if (frame%2 == 0){
                int type = 7, baseSpeed = 11; float baseAngle = 30;
                by += 50;
                for(int j = 0; j < 4; j++){
                    baseAngle = 30;
                    baseAngle -= (j*20);
                    baseAngle += 4;
                    baseAngle -= (clothFrame*4);
                    pool.addAngled(type, bx-60, by, baseSpeed, baseAngle, 1);
                    pool.addAngled(type, bx+60, by, baseSpeed, baseAngle, 1);
                }
            }
        }
        else if(frame >= 120 && frame < 136){ // Rings from the left, then from the right
            // The frame < 128 and frame >= 128 tests split the four ring frames: 120 and 124 fire
            // from bx-60, and 128 and 132 fire from bx+60.
            if (((frame%8 == 0) || (frame%8 == 4)) && (frame < 128)){
                int type = 4;
                float baseSpeed = 11; float baseAngle = 0;
                for (int j = 0; j < 12; j++){
                    pool.addAngled(type, bx-60, by, baseSpeed, baseAngle, 1);
                    baseAngle += 30;
                }
            }
            else if (((frame%8 == 0) || (frame%8 == 4)) && (frame >= 128)){
                int type = 4;
                float baseSpeed = 11; float baseAngle = 0;
                for (int j = 0; j < 12; j++){
                    pool.addAngled(type, bx+60, by, baseSpeed, baseAngle, 1);
                    baseAngle += 30;
                }
            }
        }
        else if ((frame >= 170) && (frame <= 190) && (frame%2 == 0)){
            by += 40;

            for(int i = 0; i < 4; i++){
                int type = 7; float baseSpeed = 14; float baseAngle = 0;

                baseAngle += i*10;
                baseAngle -= 45;

                pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
                baseAngle = -1 * baseAngle;
                pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            }
        }
        else if ((frame == 230)){
            // The three closing bands at 230, 260 and 290 fire 8, 16 and 16 bullets, with the same
            // angles as fireGridPattern's.
            int type = 10, baseSpeed = 10; float baseAngle = 10;

            by += 55;

            for(int j = 0; j < 8; j++){
                pool.addAngled(type, bx, by, baseSpeed, baseAngle - j*3, 1);
            }
        }
        else if ((frame == 260)){
            int type = 10; float baseSpeed = 10;

            by += 55;

            for(int j = 0; j < 8; j++){
                int k = j*3;
                pool.addAngled(type, bx, by, baseSpeed, 30-k, 1);
                pool.addAngled(type, bx, by, baseSpeed, -10-k, 1);
            }
        }
        else if ((frame == 290)){
            int type = 10; float baseSpeed = 10;

            by += 55;

            for(int j = 0; j < 8; j++){
                int k = j*3;
                pool.addAngled(type, bx, by, baseSpeed, 50-k, 1);
                pool.addAngled(type, bx, by, baseSpeed, -30-k, 1);
            }
        }
        else if (frame >= 300) {
            // The threshold sits ten frames after the last band at 290; frames 291..299 fire
            // nothing.
            BulletPatterns.running = true;
        }
    }

    /**
     * Short grid variant
     */
    public static void fireGridPatternWide(BulletPool pool, int frame, float bx, float by, int clothFrame){
        // Same as fireGridPatternDense up to the rings, then one band at frame 170 and running false
        // from 180.
        if (frame >= 24 && frame <= 36){
            // Frames 24, 30 and 36 fire six type-3 bullets, and 27 and 33 fire five type-4
            // bullets, at the same angles as fireGridPattern.
            int type;
            if (frame%6 == 0){
                type = 3;
                int baseSpeed = 10; float baseAngle = 50;

                for(int j = 0; j < 6; j++){
                    pool.addAngled(type, bx, by, baseSpeed, baseAngle-j*20, 1);
                }
            }
            else if (frame%6 == 3){
                type = 4;
                int baseSpeed = 10; float baseAngle = 40;

                for(int j = 0; j < 5; j++){
                    pool.addAngled(type, bx, by, baseSpeed, baseAngle-j*20, 1);
                }
            }
        }
        else if (frame >= 76 && frame <= 80){
            if (frame%2 == 0){
                int type = 7, baseSpeed = 11; float baseAngle = 30;
                by += 50;
                for(int j = 0; j < 4; j++){
                    baseAngle = 30;
                    baseAngle -= (j*20);
                    baseAngle += 4;
                    baseAngle -= (clothFrame*4);
                    pool.addAngled(type, bx-60, by, baseSpeed, baseAngle, 1);
                    pool.addAngled(type, bx+60, by, baseSpeed, baseAngle, 1);
                }
            }
        }
        else if(frame >= 120 && frame < 136){ // Rings from the left, then from the right
            if (((frame%8 == 0) || (frame%8 == 4)) && (frame < 128)){
                int type = 4;
                float baseSpeed = 11; float baseAngle = 0;
                for (int j = 0; j < 12; j++){
                    pool.addAngled(type, bx-60, by, baseSpeed, baseAngle, 1);
                    baseAngle += 30;
                }
            }
            else if (((frame%8 == 0) || (frame%8 == 4)) && (frame >= 128)){
                int type = 4;
                float baseSpeed = 11; float baseAngle = 0;
                for (int j = 0; j < 12; j++){
                    pool.addAngled(type, bx+60, by, baseSpeed, baseAngle, 1);
                    baseAngle += 30;
                }
            }
        }

        else if ((frame == 170)){
            // This band is fireGridPatternDense's type-10 frame-230 band, fired here at 170. The
            // 170..190 mirrored fans are not part of this pattern.
            int type = 10, baseSpeed = 10; float baseAngle = 10;

            by += 55;

            for(int j = 0; j < 8; j++){
                pool.addAngled(type, bx, by, baseSpeed, baseAngle - j*3, 1);
            }
        }
        else if (frame >= 180) {
            BulletPatterns.running = false;
        }
    }

    /**
     * Rings, then side fans from both flanks
     */
    public static void fireLatticePattern(BulletPool pool, int frame, float bx, float by, int clothFrame){
        // Of frames 20..36, only the multiples of 4 (20, 24, 28, 32 and 36) fire; the rest of the
        // range fires nothing.
        if (frame >= 20 && frame <= 36){
            int type = 10;
            int baseSpeed = 10;
            float baseAngle = 0;

            if (frame%4 == 0){
                // Speed and rotation both come from clothFrame. With clothFrame 1, every bullet of
                // the ring has speed 11 and the angles run 20, 40 and so on up to 360.
                baseSpeed = clothFrame*3+8;
                baseAngle = 0;
                for(int j = 0; j < 18; j++){
                    // Eighteen type-10 bullets are spaced 20 apart. The clothFrame*20 shift is a
                    // whole multiple of that spacing, so for any integer clothFrame the ring
                    // covers the same 18 values modulo 360; only the speed and which j lands on
                    // each value change.
                    pool.addAngled(type, bx, by, baseSpeed, baseAngle + j*20+clothFrame*20, 1);
                }
            }
        }
        else if(frame >= 70 && frame <= 90){
            // Every frame from 70 to 90 fires, 21 volleys in all. Each fires eight type-2 bullets
            // at speed 16 (baseSpeed + 4) from by+45: the left origin bx-80 at 0, -20, -40 and
            // -60, and the right origin bx+80 at 0, 20, 40 and 60, for 168 bullets in total.
            int type = 2; int baseSpeed = 12; float baseAngle = -60;
            float bxTemp = bx-80;
            by += 45;

            for(int i = 0; i < 4; i++){
                baseAngle = 0;
                baseAngle -= i*20;
                pool.addAngled(type, bxTemp, by, baseSpeed+4, baseAngle, 1);
            }

            bxTemp = bx+80;

            for(int i = 0; i < 4; i++){
                baseAngle = 0;
                baseAngle += i*20;
                pool.addAngled(type, bxTemp, by, baseSpeed+4, baseAngle, 1);
            }
        }
        else if ((frame >= 130) && (frame <= 170)){
            // Of frames 130..170, only 130, 150 and 170 fire. Each shot starts at by+50, passed
            // inline, so by itself is not changed in this phase.
            int type = 1;
            float speed = 8;
            float angleL = 75;
            float angleR = -75;


            if (frame == 130){
                // At frame 130 each side fires fifteen bullets with speed 8 + 1.2*i, from 8 up to
                // 24.8. The left side's angles run 75 down to 19 and the right side's -75 up to
                // -19, as mirror images.
                for(int i = 0; i < 15; i++){
                    pool.addAngled(type, bx-80, by+50, speed+i*1.2f, angleL-i*4, 1);
                    pool.addAngled(type, bx+80, by+50, speed+i*1.2f, angleR+i*4, 1);
                }
            }
            else if (frame == 150){
                // At frame 150 each side fires eight bullets, with speeds 8 to 16.4. The left
                // angles run 45 down to 17 and the right -45 up to -17.
                for(int i = 0; i < 8; i++){
                    pool.addAngled(type, bx-80, by+50, speed+i*1.2f, angleL-30-i*4, 1);
                    pool.addAngled(type, bx+80, by+50, speed+i*1.2f, angleR+30+i*4, 1);
                }
            }
            else if (frame == 170){
                // At frame 170 each side fires eight bullets, with left angles 15 down to -13 and
                // right angles -15 up to 13, so the two sides now cross over 0.
                for(int i = 0; i < 8; i++){
                    pool.addAngled(type, bx-80, by+50, speed+i*1.2f, angleL-60-i*4, 1);
                    pool.addAngled(type, bx+80, by+50, speed+i*1.2f, angleR+60+i*4, 1);
                }
            }
        }
        else if ((frame >= 200) && (frame <= 220)){
            // Every frame from 200 to 220 fires four type-9 bullets at speed 14 from each origin,
            // at 45, 15, -15 and -45, from by+45: 21 volleys of eight.
            int type = 9; int baseSpeed = 14; float baseAngle = -60;
            float bxTemp = bx-80;
            by += 45;

            baseAngle = 45;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = 15;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = -15;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = -45;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);

            bxTemp = bx+80;

            baseAngle = 45;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = 15;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = -15;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = -45;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
        }
        else if (frame >= 230) {
            // running is set from frame 230 on; the last wall is at 220.
            BulletPatterns.running = false;
        }
    }

    /**
     * Skips the 130..170 fans and moves the wall forward to 110..130, with running true from 140.
     */
    public static void fireLatticePatternAlt(BulletPool pool, int frame, float bx, float by,
                                                   int clothFrame){
        // The ring and side-fan phases match fireLatticePattern exactly, including the
        // clothFrame-driven speed and rotation.
        if (frame >= 20 && frame <= 36){
            int type = 10;
            int baseSpeed = 10;
            float baseAngle = 0;

            if (frame%4 == 0){
                baseSpeed = clothFrame*3+8;
                baseAngle = 0;
                for(int j = 0; j < 18; j++){
                    pool.addAngled(type, bx, by, baseSpeed, baseAngle + j*20+clothFrame*20, 1);
                }
            }
        }
        else if(frame >= 70 && frame <= 90){
            int type = 2; int baseSpeed = 12; float baseAngle = -60;
            float bxTemp = bx-80;
            by += 45;

            for(int i = 0; i < 4; i++){
                baseAngle = 0;
                baseAngle -= i*20;
                pool.addAngled(type, bxTemp, by, baseSpeed+4, baseAngle, 1);
            }

            bxTemp = bx+80;

            for(int i = 0; i < 4; i++){
                baseAngle = 0;
                baseAngle += i*20;
                pool.addAngled(type, bxTemp, by, baseSpeed+4, baseAngle, 1);
            }
        }
        else if ((frame >= 110) && (frame <= 130)){
            // This is fireLatticePattern's 200..220 wall (type 9, speed 14), fired on every frame
            // from 110 to 130.
            int type = 9; int baseSpeed = 14; float baseAngle = -60;
            float bxTemp = bx-80;
            by += 45;

            baseAngle = 45;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = 15;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = -15;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = -45;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);

            bxTemp = bx+80;

            baseAngle = 45;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = 15;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = -15;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = -45;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
        }
        else if (frame >= 140) {
            // Frames 131..139 fire nothing; from 140 on, running is assigned true.
            BulletPatterns.running = true;
        }
    }

    /**
     * Same timing as fireLatticePatternAlt with different types; running is false from 140.
     */
    public static void fireLatticePatternOuter(BulletPool pool, int frame, float bx, float by,
                                                 int clothFrame){
        // Types are 11 for the rings, 3 for the side fans and 10 for the wall, against 10, 2 and 9
        // in fireLatticePatternAlt. Speeds, angles and frames match.
        if (frame >= 20 && frame <= 36){
            int type = 11;
            int baseSpeed = 10;
            float baseAngle = 0;

            if (frame%4 == 0){
                baseSpeed = clothFrame*3+8;
                baseAngle = 0;
                for(int j = 0; j < 18; j++){
                    pool.addAngled(type, bx, by, baseSpeed, baseAngle + j*20+clothFrame*20, 1);
                }
            }
        }
        else if(frame >= 70 && frame <= 90){
            int type = 3; int baseSpeed = 12; float baseAngle = -60;
            float bxTemp = bx-80;
            by += 45;

            for(int i = 0; i < 4; i++){
                baseAngle = 0;
                baseAngle -= i*20;
                pool.addAngled(type, bxTemp, by, baseSpeed+4, baseAngle, 1);
            }

            bxTemp = bx+80;

            for(int i = 0; i < 4; i++){
                baseAngle = 0;
                baseAngle += i*20;
                pool.addAngled(type, bxTemp, by, baseSpeed+4, baseAngle, 1);
            }
        }
        else if ((frame >= 110) && (frame <= 130)){
            int type = 10; int baseSpeed = 14; float baseAngle = -60;
            float bxTemp = bx-80;
            by += 45;

            baseAngle = 45;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = 15;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = -15;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = -45;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);

            bxTemp = bx+80;

            baseAngle = 45;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = 15;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = -15;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
            baseAngle = -45;
            pool.addAngled(type, bxTemp, by, baseSpeed, baseAngle, 1);
        }
        else if (frame >= 140) {
            BulletPatterns.running = false;
        }
    }

    /**
     * Bursts fired from both sides
     */
    public static void fireBurstPattern(BulletPool pool, int frame, float bx, float by,
                                                       int clothFrame){
        // Even frames 20 to 60, 21 volleys in all, each fire five type-5 bullets at speed 16 from
        // both bx-60 and bx+60 at by+60.
        if (frame >= 20 && frame <= 60){
            int type = 5;
            int baseSpeed = 16;
            float baseAngle = 0;

            if (frame%2 == 0){
                by += 60;

                // The angle is 30*i - 60, so each origin fires at -60, -30, 0, 30 and 60.
                for(int i = 0; i < 5; i++){
                    baseAngle = 0;
                    baseAngle += i*30;
                    baseAngle -= 60;

                    pool.addAngled(type, bx-60, by, baseSpeed, baseAngle, 1);
                    pool.addAngled(type, bx+60, by, baseSpeed, baseAngle, 1);
                }
            }
        }
        else if(frame >= 100 && frame <= 120){
            int type = 4, baseSpeed = 12; float baseAngle = -60;
            by += 60;

            // by += 60 runs on every frame in 100..120, but bullets leave only on frames 100, 110
            // and 120. Each of those fires an 18-bullet type-4 ring at speed 12, at angles 0 to
            // 340 in steps of 20, from each origin: 36 bullets per volley.
            if(frame%10 == 0){
                for(int i = 0; i < 18; i++){
                    baseAngle = 0;
                    baseAngle += i*20;
                    pool.addAngled(type, bx-60, by, baseSpeed, baseAngle, 1);
                    pool.addAngled(type, bx+60, by, baseSpeed, baseAngle, 1);
                }
            }
        }
        else if ((frame >= 140) && (frame <= 170)) {
            // Frames 140..170 take this branch even when neither inner test matches. Frames such
            // as 140..143, 149..159 and 170 therefore fire nothing and never reach the running
            // assignment.
            int type;
            if ((frame >= 144) && (frame <= 148) && (frame % 2 == 0)){
                // Frames 144, 146 and 148 each fire nine type-3 bullets at speed 16 from (bx,
                // by+70), at angles from 20 down to -20 in steps of 5.
                type = 3; int baseSpeed = 16; float baseAngle = 20;

                for(int j = 0; j < 9; j++){
                    pool.addAngled(type, bx, by+70, baseSpeed, baseAngle-j*5, 1);
                }
            }
            else if ((frame >= 160) && (frame <= 170) && (frame%3 == 0)){
                // Frames 162, 165 and 168, the multiples of 3 in 160..170, fire six type-8 bullets
                // at speed 12 from each origin, at 90, 60, 30, 0, -30 and -60.
                type = 8;
                float baseAngle = 90;

                by += 60;

                for(int i = 0; i < 6; i++){
                    baseAngle = 90;
                    baseAngle -= i*30;
                    pool.addAngled(type, bx-60, by, 12, baseAngle, 1);
                    pool.addAngled(type, bx+60, by, 12, baseAngle, 1);
                }
            }
        }
        else if (frame >= 170){
            // Frame 170 is still taken by the 140..170 branch above, so running is only set from frame
            // 171 on. These two branches must stay in this order for that to hold.
            BulletPatterns.running = false;
        }
    }

    /**
     * Goofy pattern
     */
    public static void fireSpiralPattern(BulletPool pool, int frame, float bx, float by,
                                                       int clothFrame){
        // The opening volleys match fireRingPattern's, in type 6.
        if (frame == 20) {
            int type = 6; float baseSpeed = 10; float baseAngle = 0;

            by += 30;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed+2, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed+1, baseAngle+20, 1);
            pool.addAngled(type, bx, by, baseSpeed+1, baseAngle-20, 1);
        }
        else if (frame == 30){
            int type = 6; float baseSpeed = 12; float baseAngle = 6;

            by += 30;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, -1*baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, 30, 1);
            pool.addAngled(type, bx, by, baseSpeed, -30, 1);
            pool.addAngled(type, bx, by, baseSpeed, 25, 1);
            pool.addAngled(type, bx, by, baseSpeed, -25, 1);
        }
        else if (frame == 70){
            // Frame 70 fires 8 arms of 6 type-5 bullets, 48 in all, against the 8 arms of 8 in
            // fireRingPattern.
            int type = 5; float baseSpeed = 6;

            by += 30;

            for(int i = 0; i < 8; i++){
                baseSpeed = 6;
                for(int j = 0; j < 6; j++){
                    // Bullet j of arm i gets speed 6+j and angle 45*i + 10*j, so each arm spans
                    // 45*i to 45*i+50; arm 7 runs from 315 to 365.
                    pool.addAngled(type, bx, by, baseSpeed+j, 45*i + j*10, 1);
                }
            }
        }
        else if (frame == 110){
            // Frame 110 fires 5 groups of 4 type-9 bullets, 20 in all, from by+55.
            int type = 9, baseSpeed = 8; float baseAngle = 40;

            by += 55;

            for(int z = 0; z < 5; z++){
                baseSpeed = 8;
                baseAngle = 40;
                // Group centres step by 20 here, giving 40, 20, 0, -20 and -40. Bullet j in a
                // group has speed 8+j and angle centre - 2*j, so group 4 fires at -40, -42, -44
                // and -46.
                baseAngle-=z*20;
                for(int j = 0; j < 4; j++){
                    pool.addAngled(type, bx, by, baseSpeed+j, baseAngle-j*2, 1);
                }
            }
        }
        else if (frame >= 120) {
            // running is set from frame 120 on; the last volley is at 110. Unlike fireRingPattern,
            // this pattern sets running true.
            BulletPatterns.running = true;
        }

    }

    /**
     * Same as fireSpiralPattern with every type one higher; running is false from 120.
     */
    public static void fireSpiralPatternAlt(BulletPool pool, int frame, float bx, float by,
                                                  int clothFrame){
        // Volley types are 7, 7, 6 and 10, against 6, 6, 5 and 9 in fireSpiralPattern; frames,
        // speeds, angles and offsets match.
        if (frame == 20) {
            int type = 7; float baseSpeed = 10; float baseAngle = 0;

            by += 30;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed+2, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed+1, baseAngle+20, 1);
            pool.addAngled(type, bx, by, baseSpeed+1, baseAngle-20, 1);
        }
        else if (frame == 30){
            int type = 7; float baseSpeed = 12; float baseAngle = 6;

            by += 30;

            pool.addAngled(type, bx, by, baseSpeed, baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, -1*baseAngle, 1);
            pool.addAngled(type, bx, by, baseSpeed, 30, 1);
            pool.addAngled(type, bx, by, baseSpeed, -30, 1);
            pool.addAngled(type, bx, by, baseSpeed, 25, 1);
            pool.addAngled(type, bx, by, baseSpeed, -25, 1);
        }
        else if (frame == 70){
            int type = 6; float baseSpeed = 6;

            by += 30;

            for(int i = 0; i < 8; i++){
                baseSpeed = 6;
                for(int j = 0; j < 6; j++){
                    pool.addAngled(type, bx, by, baseSpeed+j, 45*i + j*10, 1);
                }
            }
        }
        else if (frame == 110){
            int type = 10, baseSpeed = 8; float baseAngle = 40;

            by += 55;

            for(int z = 0; z < 5; z++){
                baseSpeed = 8;
                baseAngle = 40;
                baseAngle-=z*20;
                for(int j = 0; j < 4; j++){
                    pool.addAngled(type, bx, by, baseSpeed+j, baseAngle-j*2, 1);
                }
            }
        }
        else if (frame >= 120) {
            // Frames 111..119 fire nothing; from 120 on, running is assigned false.
            BulletPatterns.running = false;
        }
    }
}
