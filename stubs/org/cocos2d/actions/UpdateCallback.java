// Stand-in for the cocos2d-android engine: UpdateCallback under its real name (see actions.h).
package org.cocos2d.actions;

public interface UpdateCallback extends h {
}
