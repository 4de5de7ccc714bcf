// Stand-in for the cocos2d-android engine: CCNode under its real name. The obfuscated build calls the node class
// org.cocos2d.nodes.d; d extends CCNode and holds the whole node API, so a d (or any sprite/layer) is a CCNode
// and getChildren() (List<d>) can be walked as CCNodes.
package org.cocos2d.nodes;

public abstract class CCNode {
}
