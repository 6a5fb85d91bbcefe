/*
 * onValueChanged does nothing by default, so implementers only have to supply onPageBean.
 */
package app.pages.listener

import com.renrofen.sinology.code.bean.PageBean

interface PageListener<T> {

    fun onValueChanged(key:String?,value:String?){

    } ;
    fun onPageBean(pageBean: PageBean);
}
