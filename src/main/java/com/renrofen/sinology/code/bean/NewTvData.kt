/*
 * Declares an empty class with no properties or members.
 */
package com.renrofen.sinology.code.bean

class NewTvData
