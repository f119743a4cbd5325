/*
 * Names eight sticker categories; each constant's ordinal follows the listed order.
 */
package com.obbetix.indian.army.suits;

public enum StickerType {
		UNIFORMS, CROWN, HAIER, GOOGGLE, MUSTACHE, BEARD,CAP,ARMY_DERESS}
