/*
 * Reuses BottomClickListener's onClick unchanged, so both actions open the same recharge screen.
 */
package com.zentavex.study.activity.personal.coins;

/**
 * The instruction view's action text: recharge, as the bottom action.
 */
class InstructionTextListener extends BottomClickListener {

    InstructionTextListener(CoinsExpositoryActivity act) {
        super(act);
    }
}
