/*
 * Switches to the main screen on a chosen tab. It posts the matching tab event on the default
 * EventBus, then starts MainActivity from the given context.
 */
package com.ralsavo.customer.event;

import android.content.Context;
import android.content.Intent;

import com.ralsavo.customer.MainActivity;

import de.greenrobot.event.EventBus;

public class EventHelper {
    public static void gotoMainActivity(Context from, MainActivity.TABS tab) {
        EventBus eventBus = EventBus.getDefault();

        // Preset to the home event, so a tab value with no case below still posts
        // CLICK_ON_TAB_HOME.
        Event event = Event.CLICK_ON_TAB_HOME;
        switch (tab) {
            case HOME:
                event = Event.CLICK_ON_TAB_HOME;
                break;
            case SUPERMARKET:
                event = Event.CLICK_ON_TAB_SUPERMARKET;
                break;
            case PINHAOHUO:
                event = Event.CLICK_ON_TAB_PINDIANHUO;
                break;
            case CART:
                event = Event.CLICK_ON_TAB_CART;
                break;
            case ME:
                event = Event.CLICK_ON_TAB_ME;
                break;
        }
        // The event is posted before the activity starts, so only subscribers already registered
        // at this moment receive it.
        eventBus.post(event);
        Intent intent = new Intent(from, MainActivity.class);
        from.startActivity(intent);
    }}
