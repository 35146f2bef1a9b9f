/*
 * Click handler for one row of the classified list: each instance remembers its row index and, on
 * click, makes that row the only checked radio button in the owner's array.
 */
package org.ralvoto.reminder.ui;

import android.view.View;

final class ClassifiedItemClickListener
  implements View.OnClickListener
{
  // Checks only the radio button of the clicked item.
  @Override
  public final void onClick(View view)
  {
  	for (int i = 0; i < owner.radioButtons.length; i++)
		{
		  if (this.index == i){
		    owner.radioButtons[i].setChecked(true);
			}else{
			owner.radioButtons[i].setChecked(false);
			}	
		}
  }
  ReminderClassifiedPage owner=null;
  int index=0;
	ClassifiedItemClickListener(ReminderClassifiedPage owner , int index)
	{
	 this.owner=owner;
	 this.index = index;
	}

}
