/*
 * Places the add-app guide overlay next to the last launcher tile and then shows it. It reads and
 * writes the controller's package-private fields directly: the grid, the three guide views, the
 * main content view and the two location arrays it caches on the controller. The guide views and
 * the grid's children must already exist when run is called, because only the last child is
 * null-checked. Tapping the shown tips hands control back to the controller, which hides them and
 * marks the trial as available.
 */
package com.zenberia.multispace;

import android.view.View;
import android.widget.GridView;

import com.zenberia.framework.utils.DensityUtils;

class GuidePositioner implements Runnable {
    final MainScreenController controller;

    GuidePositioner(MainScreenController c) {
        this.controller = c;
    }

    @Override
    public void run() {
        int itemCount = controller.launcherGrid.getAdapter()
            == null ? 0 : controller.launcherGrid.getAdapter().getCount();
        // The guide is placed only for 1 to 12 items; an empty grid, a missing adapter or more
        // than 12 items leaves it hidden.
        if (itemCount > 0 && itemCount <= 12) {
            GridView grid = controller.launcherGrid;
            // This is the last laid-out child; when the grid has no children yet, getChildAt
            // returns null and nothing is positioned.
            View view = grid.getChildAt(grid.getChildCount() - 1);
            if (view == null) return;
            int[] lastLocation = new int[2];
            view.getLocationOnScreen(lastLocation);
            // The guides' own screen origins are measured once and kept on the controller; an x of
            // 0 in either array counts as not yet measured.
            if (controller.guideTopLocation[0] == 0 || controller.guideBottomLocation[0] == 0) {
                controller.addFlagGuideTop.getLocationOnScreen(controller.guideTopLocation);
                controller.addFlagGuideBottom.getLocationOnScreen(controller.guideBottomLocation);
            }

            // The translation is the distance from the guide's cached origin to the tile, plus a
            // fixed offset. For example, a tile at x=300 and a guide at x=40, where 23dp is 69px,
            // gives 260 + 69 = 329.
            int topX = lastLocation[0] - controller.guideTopLocation[0]
                       + DensityUtils.dp2px(controller.activity, 23.0f); // add flag x
            int topY = lastLocation[1] - controller.guideTopLocation[1]
                       + DensityUtils.dp2px(controller.activity, 50.0f); // add flag y
            controller.addFlagGuideTop.setTranslationX(topX);
            controller.addFlagGuideTop.setTranslationY(topY);
            // The bottom part shares the top's vertical shift so both stay at the tile's height.
            controller.addFlagGuideBottom.setTranslationY(topY);

            // Get the main content layout position on screen
            int[] mainCoords = new int[2];
            controller.mainContent.getLocationOnScreen(mainCoords);
            // A tile wholly in the left half aligns the bottom part with the main content's left
            // edge, and one wholly in the right half aligns it with the right edge. A tile
            // straddling the middle keeps the bottom part's current X translation.
            if (view.getRight() < grid.getWidth() / 2) {

                int x = mainCoords[0] - controller.guideBottomLocation[0];
                controller.addFlagGuideBottom.setTranslationX(x); // guide tips x

            } else if (view.getLeft() > grid.getWidth() / 2) {
                // For example, content at x=0 with width 1080 and a guide origin of 100 with width
                // 500 gives 1080 - 600 = 480, so the guide's right edge lands at 100 + 480 + 500 =
                // 1080.
                int x = mainCoords[0] + controller.mainContent.getWidth() - (controller
                    .guideBottomLocation[0] + controller.addFlagGuideBottom.getWidth());
                controller.addFlagGuideBottom.setTranslationX(x); // guide tips x
            }

            controller.addFlagGuideTips.setVisibility(View.VISIBLE);

            controller.addFlagGuideTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.dismissGuideAndShowTrial();
                }
            });
        }
    }
}
