/*
 * Pairs one CarDealerAccount with a separate account string. The two are set independently, and
 * nothing derives one from the other or keeps them in step.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class CarDealerListItem implements Serializable{
   private CarDealerAccount accountDto;
    private String accountStr;

    public String getAccountStr() {
        return accountStr;
    }

    public void setAccountStr(String accountStr) {
        this.accountStr = accountStr;
    }

    public CarDealerAccount getAccountDto() {
        return accountDto;
    }

    public void setAccountDto(CarDealerAccount accountDto) {
        this.accountDto = accountDto;
    }
}
